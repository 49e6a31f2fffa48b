package FenviDor;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the third-party component library: the settings every component keeps, by name ignoring case,
 * and its config call ("Name=value" sets and gives "", "Name" gives the value or "").
 */
class ComponentBase {
    private final Map<String, String> settings = new HashMap<String, String>();

    void put(String name, Object value) {
        settings.put(name.toLowerCase(), String.valueOf(value));
    }

    public String config(String setting) throws CheckedProtocolException {
        int equals = setting.indexOf('=');
        String name = (equals < 0 ? setting : setting.substring(0, equals)).trim();
        if (name.isEmpty()) {
            throw new CheckedProtocolException("No setting name in \"" + setting + "\".");
        }
        if (equals >= 0) {
            put(name, setting.substring(equals + 1));
            return "";
        }
        return settings.getOrDefault(name.toLowerCase(), "");
    }
}
