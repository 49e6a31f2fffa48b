package FenviDor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * An ordered record of named values; names ignore case. Used for settings, requests and result rows.
 * A name may hold a list: its items are stored as name#1, name#2, ...
 */
public class ConfigNode {
    // Lower-case name to {name as first written, value}.
    private final LinkedHashMap<String, String[]> entries = new LinkedHashMap<String, String[]>();

    // The value, or null when the name is not set.
    public String get(String name) {
        String[] entry = entries.get(name.toLowerCase());
        return entry == null ? null : entry[1];
    }

    // The setting; a record has no parent here, so inherited values are its own.
    public String getSetting(String name, boolean inherited) {
        return get(name);
    }

    // A name ending in # appends the value to that name's list.
    public void set(String name, String value) {
        if (name.endsWith("#")) {
            setIndexedProperty(name.substring(0, name.length() - 1), value, getIndexed(name.substring(0, name.length() - 1)).size());
            return;
        }
        String[] entry = entries.get(name.toLowerCase());
        if (entry == null) {
            entries.put(name.toLowerCase(), new String[] {name, value});
        } else {
            entry[1] = value;
        }
    }

    // Sets item index (from 0) of the name's list.
    public void setIndexedProperty(String name, String value, int index) {
        set(name + "#" + (index + 1), value);
    }

    // The items of the name's list, in order.
    public List<String> getIndexed(String name) {
        List<String> values = new ArrayList<String>();
        for (int i = 1; get(name + "#" + i) != null; i++) {
            values.add(get(name + "#" + i));
        }
        return values;
    }

    // The names in the order they were first set.
    public List<String> getNames() {
        List<String> names = new ArrayList<String>();
        for (String[] entry : entries.values()) {
            names.add(entry[0]);
        }
        return names;
    }
}
