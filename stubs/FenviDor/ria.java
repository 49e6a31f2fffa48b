package FenviDor;

/**
 * Stand-in for the third-party component library's obfuscated component ria: settings only.
 */
public class ria extends wk {
    private final xxa events;

    public ria(xxa events, Object owner) {
        this.events = events;
    }

    public void b(String value) throws CheckedProtocolException { put("b", value); }

    public void e_(boolean value) throws CheckedProtocolException { put("e_", value); }

    public void f(boolean value) throws CheckedProtocolException { put("f", value); }
}
