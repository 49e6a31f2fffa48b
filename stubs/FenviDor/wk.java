package FenviDor;

/**
 * Stand-in for the third-party component library's obfuscated base component wk: a set-up flag and settings
 * stored under the names of their setters, read back through aU.
 */
public class wk extends ComponentBase {
    public boolean bQ;

    public void e(boolean value) throws CheckedProtocolException { put("e", value); }

    public void a(String value) throws CheckedProtocolException { put("a", value); }

    public void c(String value) throws CheckedProtocolException { put("c", value); }

    public void c(boolean value) throws CheckedProtocolException { put("c", value); }

    public String aU(String setting) throws CheckedProtocolException {
        return config(setting);
    }
}
