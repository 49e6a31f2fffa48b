package FenviDor;

import java.util.Hashtable;
import java.util.HexFormat;

/**
 * Stand-in for the third-party component library's obfuscated component nw: settings, an encoding (c(int),
 * I()) and a name (g_(String), e_()) read back, and an entry table (ab()) of the records it is given. A record
 * command, b(ClientCommand), puts an mr under its field name (the command's text; for a binary record, its
 * second text) whose E() is its value (the second text; for a binary record, the data as hex) and whose F() is
 * its tag (the code); a(key, entry) puts an mr under the key whose E() is the entry. The other members of mr
 * keep their defaults. Other commands are accepted.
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

    public void b(ClientCommand command) throws CheckedProtocolException {
        if (command.data != null) {
            entries.put(command.second, new mr(HexFormat.of().formatHex(command.data), command.code));
        } else {
            entries.put(command.text, new mr(command.second, command.code));
        }
    }

    public void x() throws CheckedProtocolException { }

    public void a(String path, byte[] data, int count, int state) throws CheckedProtocolException { }

    public void a(String key, String entry) throws CheckedProtocolException { entries.put(key, new mr(entry, 0)); }

    public void Q() throws CheckedProtocolException { }

    public void R() throws CheckedProtocolException { open = false; }
}
