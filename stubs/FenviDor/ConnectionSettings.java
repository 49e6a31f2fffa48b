package FenviDor;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the host server's HTTP request: its path, headers and server variables (HTTPS is "ON" or "OFF").
 */
public class ConnectionSettings {
    private final String path;
    private final Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, String> variables = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

    public ConnectionSettings(String path, Map<String, String> headers, Map<String, String> variables) {
        this.path = path;
        this.headers.putAll(headers);
        this.variables.putAll(variables);
    }

    public String getHeader(String name) {
        return headers.get(name);
    }

    public String getServerVariable(String name) {
        return variables.get(name);
    }

    public String getPath() {
        return path;
    }
}
