package FenviDor;

/**
 * Stand-in for the host server's session: the HTTP request being served.
 */
public class SessionInfo {
    private final ConnectionSettings connectionSettings;

    public SessionInfo(ConnectionSettings connectionSettings) {
        this.connectionSettings = connectionSettings;
    }

    public ConnectionSettings getConnectionSettings() {
        return connectionSettings;
    }
}
