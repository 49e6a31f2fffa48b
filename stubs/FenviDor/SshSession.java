package FenviDor;

/**
 * Stand-in for the third-party component library's SSH session: its settings only (it never connects).
 */
public class SshSession extends SshConfig {
    public boolean initializing;

    public SshSession(SessionListener events, Object owner) {
        // It fires no events: nothing it stands in for runs here.
    }

    public void setEnabled(boolean value) throws CheckedProtocolException { put("Enabled", value); }

    public void setLevel(int value) throws CheckedProtocolException { put("Level", value); }

    public void setOption(int value) throws CheckedProtocolException { put("Option", value); }

    public void setInitialValue(String value) throws CheckedProtocolException { put("InitialValue", value); }

    public void setDefaultValue(String value) throws CheckedProtocolException { put("DefaultValue", value); }

    public void setTimeout(int value) throws CheckedProtocolException { put("Timeout", value); }
}
