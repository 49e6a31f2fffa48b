package FenviDor;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host server's request: the settings it carries.
 */
public class Request {
    private final Map<String, String> settings = new HashMap<String, String>();

    public Map<String, String> getSettings() {
        return settings;
    }
}
