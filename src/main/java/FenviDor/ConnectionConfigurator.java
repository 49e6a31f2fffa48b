package FenviDor;

/**
 * Puts the connection properties into a request's settings.
 */
final class ConnectionConfigurator {

    private ConnectionConfigurator() {
    }

    // Copies the connection properties that the settings do not set, and trims a trailing / from url.
    static void configure(RequestContext context, ConfigNode node) {
        ProviderConnection connection = (ProviderConnection) context.getAttribute("connection");
        SettingsUtil.copyConfig(connection.getProperties(), node, false);
        String url = node.get("url");
        if (url != null && url.endsWith("/")) {
            node.set("url", url.substring(0, url.length() - 1));
        }
    }
}
