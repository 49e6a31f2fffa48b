package FenviDor;

import java.util.ArrayList;
import java.util.Map;

/**
 * A connection to a SuiteCRM site: its connection properties (URL, User, Password, Schema, ...), the session
 * once logged in (_sessionId) and what was learnt of its modules.
 */
public class ProviderConnection {
    private final ConfigNode properties = new ConfigNode();
    private final ModuleContext moduleContext = new ModuleContext();

    public ProviderConnection(Map<String, String> properties) {
        properties.forEach(this.properties::set);
    }

    public String getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, String value) {
        properties.set(name, value);
    }

    public ConfigNode getProperties() {
        return properties;
    }

    public ModuleContext getModuleContext() {
        return moduleContext;
    }

    public String getSessionId() {
        return getProperty("_sessionId");
    }

    // The URL of the site, without a trailing /.
    public String getSiteUrl() {
        String url = SettingsUtil.prepareValue(getProperty("URL"));
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    // The v4_1 REST endpoint.
    public String getServiceUrl() {
        return getSiteUrl() + "/service/v4_1/rest.php";
    }

    /**
     * The modules the session may use (get_available_modules): each entry is named by its label and holds its
     * key as Id. The last argument's meaning is not known; it is not used.
     */
    public EntryList getAvailableModules(String sessionId, String serviceUrl, String filter, boolean flag) throws ODataException {
        ArrayList<JsonField> args = new ArrayList<JsonField>();
        args.add(new JsonField("session", sessionId));
        args.add(new JsonField("filter", SettingsUtil.coalesce(filter, "all")));
        JsonField restData = new JsonField("rest_data", args, false);
        restData.quoteName = false;
        restData.quoteValue = false;
        restData.braceValue = true;
        ConfigNode request = new ConfigNode();
        request.set("url", serviceUrl);
        request.set("postdata", "input_type=json&response_type=json&method=get_available_modules&" + restData);
        request.set("repeatelementxpath", "/json/modules/");
        EntryList modules = new EntryList();
        for (ConfigNode row : new ApiResponseHandler().execute(request, null)) {
            modules.add(new EntryItem(row.get("module_label"), row.get("module_key")));
        }
        return modules;
    }
}
