package FenviDor;

/**
 * One request of the engine to the provider: the connection, the parsed statement and the settings.
 */
public class RequestContext {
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

    public ConfigNode[] execute(ApiResponseHandler handler, ConfigNode request) throws ODataException {
        return handler.execute(request, this);
    }
}
