package FenviDor;

/**
 * Stand-in for the third-party component library's protocol engine: its settings only.
 */
public class ProtocolEngine extends ComponentBase {
    public boolean initializing;

    public ProtocolEngine(ProtocolEventListener events, Object owner) {
        // It fires no events: nothing it stands in for runs here.
    }

    public void setEnabled(boolean value) throws CheckedProtocolException { put("Enabled", value); }

    public void setMode(int value) throws CheckedProtocolException { put("Mode", value); }

    public void setFlag(boolean value) throws CheckedProtocolException { put("Flag", value); }

    public void setLevel(int value) throws CheckedProtocolException { put("Level", value); }

    public void setState(boolean value) throws CheckedProtocolException { put("State", value); }
}
