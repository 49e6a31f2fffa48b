package FenviDor;

/**
 * Stand-in for the host server's per-thread session.
 */
public final class SessionHolder {
    private static final ThreadLocal<SessionInfo> CURRENT = new ThreadLocal<SessionInfo>();

    private SessionHolder() {
    }

    public static SessionInfo current() {
        return CURRENT.get();
    }

    public static void set(SessionInfo session) {
        CURRENT.set(session);
    }
}
