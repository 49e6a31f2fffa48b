package FenviDor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the third-party component library's obfuscated component fda: settings, and the commands it is
 * given (kept, not sent).
 */
public class fda extends wk {
    private final List<ClientCommand> commands = new ArrayList<ClientCommand>();

    public fda(gwa events, Object owner) {
        // It fires no events: nothing it stands in for runs here.
    }

    public void am(String value) throws CheckedProtocolException { put("am", value); }

    public void e_(String value) throws CheckedProtocolException { put("e_", value); }

    public void y(int value) throws CheckedProtocolException { put("y", value); }

    public void z(int value) throws CheckedProtocolException { put("z", value); }

    public void a_(String value) throws CheckedProtocolException { put("a_", value); }

    public void F(String value) throws CheckedProtocolException { put("F", value); }

    public void l(int value) throws CheckedProtocolException { put("l", value); }

    public void I(int value) throws CheckedProtocolException { put("I", value); }

    public void i(int value) throws CheckedProtocolException { put("i", value); }

    public void b(long value) throws CheckedProtocolException { put("b", value); }

    public void E(String value) throws CheckedProtocolException { put("E", value); }

    public void a(ClientCommand command) throws CheckedProtocolException {
        commands.add(command);
    }
}
