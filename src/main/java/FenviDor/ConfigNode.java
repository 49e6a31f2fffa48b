package FenviDor;

import java.util.LinkedHashMap;

/**
 * An ordered record of named values; names ignore case. Used for settings, requests and result rows.
 */
public class ConfigNode {
    // Lower-case name to {name as first written, value}.
    private final LinkedHashMap<String, String[]> entries = new LinkedHashMap<String, String[]>();

    // The value, or null when the name is not set.
    public String get(String name) {
        String[] entry = entries.get(name.toLowerCase());
        return entry == null ? null : entry[1];
    }

    public void set(String name, String value) {
        String[] entry = entries.get(name.toLowerCase());
        if (entry == null) {
            entries.put(name.toLowerCase(), new String[] {name, value});
        } else {
            entry[1] = value;
        }
    }
}
