package FenviDor;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HexFormat;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Stand-in for the third-party component library's TLS engine, over the JDK's TLS: it connects to host:port,
 * reads lines and writes commands. A certificate the JDK does not trust goes to onTrace, whose listener may
 * accept it by setting the flag it is given; one it refuses ends the connect without a retry.
 */
public class TlsEngine extends ComponentBase {
    public boolean configuring;
    private final TlsEventListener events;
    private String host = "";
    private int port;
    private int timeout;
    private int retryCount = 1;
    private boolean keepAlive;
    private boolean autoFlush;
    private SSLSocket socket;
    private InputStream in;
    private CertificateException refused;

    public TlsEngine(TlsEventListener events, Object owner) {
        this.events = events;
    }

    public void setVerbose(boolean value) throws CheckedProtocolException { put("Verbose", value); }

    public void setSessionData(byte[] value) throws CheckedProtocolException { put("SessionData", HexFormat.of().formatHex(value)); }

    public void setMode(int value) throws CheckedProtocolException { put("Mode", value); }

    public void setIdleTimeout(int value) throws CheckedProtocolException { put("IdleTimeout", value); }

    public void setKeepAlive(boolean value) throws CheckedProtocolException { keepAlive = value; }

    public void setAutoFlush(boolean value) throws CheckedProtocolException { autoFlush = value; }

    public void setHost(String value) throws CheckedProtocolException { host = value; }

    public void setPort(int value) throws CheckedProtocolException { port = value; }

    public void setRetryCount(int value) throws CheckedProtocolException { retryCount = value; }

    // Seconds to wait for a connection or data; 0 waits without end.
    public void setTimeout(int seconds) throws CheckedProtocolException {
        timeout = seconds;
        try {
            if (socket != null) {
                socket.setSoTimeout(seconds * 1000);
            }
        } catch (IOException e) {
            throw failure(e);
        }
    }

    public SSLSocket getSocket() {
        return socket;
    }

    // The next line (without its line end), or null when the peer has closed; connects to destination first.
    public String readLine(String destination) throws CheckedProtocolException {
        connect(destination);
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        try {
            int b;
            while ((b = in.read()) != -1 && b != '\n') {
                line.write(b);
            }
            if (b == -1 && line.size() == 0) {
                socket.close();
                socket = null;
                events.onDisconnected();
                return null;
            }
        } catch (IOException e) {
            throw failure(e);
        }
        String text = line.toString(StandardCharsets.UTF_8).replaceFirst("\r$", "");
        events.onText(text);
        return text;
    }

    // Writes the command's data, else its texts.
    public void send(ClientCommand command) throws CheckedProtocolException {
        connect("");
        try {
            OutputStream out = socket.getOutputStream();
            if (command.data != null) {
                out.write(command.data);
            } else {
                for (String part : new String[] {command.text, command.second, command.third}) {
                    if (part != null) {
                        out.write(part.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            if (autoFlush) {
                out.flush();
            }
        } catch (IOException e) {
            throw failure(e);
        }
    }

    private void connect(String destination) throws CheckedProtocolException {
        if (socket != null) {
            return;
        }
        if (destination != null && !destination.isEmpty()) {
            int colon = destination.lastIndexOf(':');
            boolean numbered = colon >= 0 && destination.substring(colon + 1).matches("\\d{1,5}");
            host = numbered ? destination.substring(0, colon) : "";
            port = numbered ? Integer.parseInt(destination.substring(colon + 1)) : 0;
        }
        if (host.isEmpty() || port <= 0) {
            throw new CheckedProtocolException("No host and port to connect to.");
        }
        Exception last = null;
        refused = null;
        // A refused certificate ends the connect: a retry cannot mend it.
        for (int attempt = 0; attempt < Math.max(1, retryCount) && socket == null && refused == null; attempt++) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[] {new ListenerTrustManager()}, null);
                SSLSocket s = (SSLSocket) context.getSocketFactory().createSocket();
                s.connect(new InetSocketAddress(host, port), timeout * 1000);
                s.setSoTimeout(timeout * 1000);
                s.setKeepAlive(keepAlive);
                s.startHandshake();
                in = new BufferedInputStream(s.getInputStream());
                socket = s;
            } catch (IOException e) {
                last = e;
            } catch (GeneralSecurityException e) {
                throw new CheckedProtocolException(e.getMessage());
            }
        }
        if (socket == null) {
            throw failure(refused != null ? refused : last);
        }
    }

    private CheckedProtocolException failure(Exception e) {
        String message = e.getMessage() != null ? e.getMessage() : e.getClass().getName();
        events.onError(0, message);
        return new CheckedProtocolException(message);
    }

    // The JDK's check first; a certificate it refuses is offered to the listener.
    private final class ListenerTrustManager implements X509TrustManager {
        private final X509TrustManager jdk;

        ListenerTrustManager() throws GeneralSecurityException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            jdk = (X509TrustManager) factory.getTrustManagers()[0];
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                jdk.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                boolean[] accept = {false};
                events.onTrace(chain[0].getEncoded(), chain[0].getSubjectX500Principal().getName(),
                    chain[0].getIssuerX500Principal().getName(), e.getMessage(), accept);
                if (!accept[0]) {
                    refused = e;
                    throw e;
                }
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            jdk.checkClientTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return jdk.getAcceptedIssuers();
        }
    }
}
