package FenviDor;

import java.util.Hashtable;

/**
 * One request of the engine to the provider: the connection, the parsed statement and the settings.
 */
public class RequestContext {
    // The profiles of the service the request came through, comma-separated.
    public String profile;
    private final Hashtable<String, ConfigNode> items = new Hashtable<String, ConfigNode>();
    private final ProviderConnection connection;
    private final ParsedQuery query;
    private final ConfigNode config;

    public RequestContext(ProviderConnection connection, ParsedQuery query, ConfigNode config) {
        this.connection = connection;
        this.query = query;
        this.config = config;
    }

    // "connection" or "query".
    public Object getAttribute(String name) {
        return "connection".equalsIgnoreCase(name) ? connection : "query".equalsIgnoreCase(name) ? query : null;
    }

    // A fresh copy of the settings.
    public ConfigNode getConfig() {
        ConfigNode copy = new ConfigNode();
        SettingsUtil.copyConfig(config, copy, true);
        return copy;
    }

    // A record the request carries by name, such as _httpheaders.
    public ConfigNode getItem(String name) {
        return items.get(name.toLowerCase());
    }

    public void setItem(String name, ConfigNode item) {
        items.put(name.toLowerCase(), item);
    }

    public ConfigNode[] execute(ApiResponseHandler handler, ConfigNode request) throws ODataException {
        return handler.execute(request, this);
    }
}
