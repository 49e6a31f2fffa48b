package FenviDor;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Stand-in for the third-party component library's FTP client: its settings, and the resolution of a remote
 * path against the remote directory.
 */
public class FtpClient extends ComponentBase {
    public boolean configuring;
    private final String remoteDirectory = "/";

    public FtpClient(FtpEventSink events, Object owner) {
        // It fires no events: nothing it stands in for runs here.
    }

    public void setDebug(boolean value) throws CheckedProtocolException { put("Debug", value); }

    public void setUser(String value) throws CheckedProtocolException { put("User", value); }

    public void setCipher(String value) throws CheckedProtocolException { put("Cipher", value); }

    public void setRemoteHost(String value) throws CheckedProtocolException { put("RemoteHost", value); }

    public void setRemotePort(int value) throws CheckedProtocolException { put("RemotePort", value); }

    public void setFilePermissions(String value) throws CheckedProtocolException { put("FilePermissions", value); }

    public void setOverwrite(boolean value) throws CheckedProtocolException { put("Overwrite", value); }

    public void setTransferMode(int value) throws CheckedProtocolException { put("TransferMode", value); }

    public String resolvePath(String path) throws CheckedProtocolException {
        return resolve(remoteDirectory, path);
    }

    // The path made absolute against the directory, with "." and ".." taken out.
    static String resolve(String directory, String path) throws CheckedProtocolException {
        if (path == null) {
            throw new CheckedProtocolException("No path to resolve.");
        }
        Deque<String> parts = new ArrayDeque<String>();
        for (String part : ((path.startsWith("/") ? "" : directory + "/") + path).split("/")) {
            if (part.equals("..")) {
                parts.pollLast();
            } else if (!part.isEmpty() && !part.equals(".")) {
                parts.addLast(part);
            }
        }
        return "/" + String.join("/", parts);
    }
}
