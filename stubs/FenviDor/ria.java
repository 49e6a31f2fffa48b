package FenviDor;

/**
 * Stand-in for the third-party component library's obfuscated component ria: settings only.
 */
public class ria extends wk {

    public ria(xxa events, Object owner) {
        // It fires no events: nothing it stands in for runs here.
    }

    public void b(String value) throws CheckedProtocolException { put("b", value); }

    public void e_(boolean value) throws CheckedProtocolException { put("e_", value); }

    public void f(boolean value) throws CheckedProtocolException { put("f", value); }
}
