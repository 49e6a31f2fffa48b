package FenviDor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the third-party component library's secure client: its settings, the commands it is given
 * (kept, not sent) and remote path resolution.
 */
public class SecureClient extends ComponentBase {
    public boolean configuring;
    private final List<ClientCommand> commands = new ArrayList<ClientCommand>();

    public SecureClient(SecureClientEvents events, Object owner) {
        // It fires no events: nothing it stands in for runs here.
    }

    public void setDebug(boolean value) throws CheckedProtocolException { put("Debug", value); }

    public void setAuthMode(int value) throws CheckedProtocolException { put("AuthMode", value); }

    public void setLogin(String value) throws CheckedProtocolException { put("Login", value); }

    public void setPassword(String value) throws CheckedProtocolException { put("Password", value); }

    public void setServer(String value) throws CheckedProtocolException { put("Server", value); }

    public void setCipher(String value) throws CheckedProtocolException { put("Cipher", value); }

    public void setKeyFile(String value) throws CheckedProtocolException { put("KeyFile", value); }

    public void setKeyType(int value) throws CheckedProtocolException { put("KeyType", value); }

    public void setVerifyHostKey(boolean value) throws CheckedProtocolException { put("VerifyHostKey", value); }

    public void setCompression(boolean value) throws CheckedProtocolException { put("Compression", value); }

    public void setProxyHost(String value) throws CheckedProtocolException { put("ProxyHost", value); }

    public void setProxyUser(String value) throws CheckedProtocolException { put("ProxyUser", value); }

    public void setProxyPort(int value) throws CheckedProtocolException { put("ProxyPort", value); }

    public void setProxyPassword(String value) throws CheckedProtocolException { put("ProxyPassword", value); }

    public void setKeyPassphrase(String value) throws CheckedProtocolException { put("KeyPassphrase", value); }

    public void setKnownHostsFile(String value) throws CheckedProtocolException { put("KnownHostsFile", value); }

    public void setHostKeyFingerprint(String value) throws CheckedProtocolException { put("HostKeyFingerprint", value); }

    public void setProxyType(int value) throws CheckedProtocolException { put("ProxyType", value); }

    public void setHashAlgorithm(String value) throws CheckedProtocolException { put("HashAlgorithm", value); }

    public void setKeepAlive(int value) throws CheckedProtocolException { put("KeepAlive", value); }

    public void setRetryCount(int value) throws CheckedProtocolException { put("RetryCount", value); }

    public void setLocalHost(String value) throws CheckedProtocolException { put("LocalHost", value); }

    public void setTimeout(int value) throws CheckedProtocolException { put("Timeout", value); }

    public void apply(ClientCommand command) throws CheckedProtocolException {
        commands.add(command);
    }

    public String resolvePath(String path) throws CheckedProtocolException {
        return FtpClient.resolve("/", path);
    }
}
