package FenviDor;

import java.util.Hashtable;
import java.util.HexFormat;

/**
 * Stand-in for the third-party component library's obfuscated component nw: settings, an encoding (c(int),
 * I()) and a name (g_(String), e_()) read back, an entry table that stays empty, and commands accepted.
 */
public class nw extends wk {
    private final Hashtable<String, mr> entries = new Hashtable<String, mr>();
    private int encoding;
    private String name = "";
    private boolean open;

    public nw(pua events, Object owner) {
        // It fires no events: nothing it stands in for runs here.
    }

    public void c(byte[] value) throws CheckedProtocolException { put("c", HexFormat.of().formatHex(value)); }

    public void f(int value) throws CheckedProtocolException { put("f", value); }

    public void n(int value) throws CheckedProtocolException { put("n", value); }

    public void j(boolean value) throws CheckedProtocolException { put("j", value); }

    public void h(int value) throws CheckedProtocolException { put("h", value); }

    public void s(boolean value) throws CheckedProtocolException { put("s", value); }

    public void Y(boolean value) throws CheckedProtocolException { put("Y", value); }

    public void e_(int value) throws CheckedProtocolException { put("e_", value); }

    public void c_(boolean value) throws CheckedProtocolException { put("c_", value); }

    public void I(int value) throws CheckedProtocolException { put("I", value); }

    public void c(int value) throws CheckedProtocolException { encoding = value; }

    public int I() { return encoding; }

    public void g_(String value) throws CheckedProtocolException { name = value; }

    public String e_() { return name; }

    public Hashtable<String, mr> ab() { return entries; }

    public int Z() { return ab().size(); }

    public boolean N() { return open; }

    public int t_() { return 0; }

    public void b(ClientCommand command) throws CheckedProtocolException { }

    public void x() throws CheckedProtocolException { }

    public void a(String path, byte[] data, int count, int state) throws CheckedProtocolException { }

    public void a(String key, String entry) throws CheckedProtocolException { }

    public void Q() throws CheckedProtocolException { }

    public void R() throws CheckedProtocolException { open = false; }
}
