package FenviDor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ComponentWrappersTest {

    @Test
    void settingsReadBackDefaultsAndWhatWasSet() {
        assertEquals("22", new SshSessionWrapper().getSetting("Port"));
        SshSessionWrapper ssh = new SshSessionWrapper();
        assertEquals("", ssh.getSetting("KeepAliveInterval=30"));
        assertEquals("30", ssh.getSetting("keepaliveinterval"));
        assertThrows(ProtocolRuntimeException.class, () -> ssh.getSetting("=1"));
        assertEquals("AES128", new AesZipArchiver().extractText("EncryptionAlgorithm"));
        assertEquals("3DES", new TripleDesEncryptor().decryptString("Algorithm"));
        assertEquals("0", new DelegatingCallback().getSetting("Level"));
        List<Function<String, String>> obfuscated = List.of(new TextWriter()::convertText, new LogWriter()::convertText,
            new RecordWriter()::convertText);
        for (Function<String, String> convertText : obfuscated) {
            assertEquals("", convertText.apply("x=1"));
            assertEquals("1", convertText.apply("X"));
            assertEquals("", convertText.apply("unset"));
        }
    }

    @Test
    void remotePathsResolveAgainstTheRemoteDirectory() {
        FtpClientAdapter ftp = new FtpClientAdapter();
        assertEquals("/a/c", ftp.resolve("a/./b/../c/"));
        assertEquals("/x", ftp.resolve("../../x"));
        assertEquals("/p", new EncryptedStreamWriter().resolveValue("/p/q/.."));
        assertThrows(ProtocolRuntimeException.class, () -> ftp.resolve(null));
    }

    @Test
    void tlsClientTalksToALocalServer(@TempDir File dir) throws Exception {
        File keys = new File(dir, "keys.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
            "-dname", "CN=localhost", "-alias", "server", "-storetype", "PKCS12", "-keystore", keys.getPath(),
            "-storepass", "changeit", "-keypass", "changeit", "-validity", "2").redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        try (SSLServerSocket listener = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(0, 1,
            java.net.InetAddress.getLoopbackAddress())) {
            Thread server = new Thread(() -> {
                for (int i = 0; i < 2; i++) {
                    try (SSLSocket peer = (SSLSocket) listener.accept()) {
                        OutputStream out = peer.getOutputStream();
                        out.write("220 hello\r\n".getBytes(StandardCharsets.UTF_8));
                        out.flush();
                        StringBuilder line = new StringBuilder();
                        for (int c = peer.getInputStream().read(); c != '\n' && c != -1; c = peer.getInputStream().read()) {
                            line.append((char) c);
                        }
                        out.write(("250 got " + line.toString().trim() + "\r\n").getBytes(StandardCharsets.UTF_8));
                        out.flush();
                    } catch (Exception e) {
                        // the refused client closes without a line
                    }
                }
            });
            server.start();
            String destination = "127.0.0.1:" + listener.getLocalPort();
            List<String> events = new ArrayList<>();
            ClientCallbacks accepting = recorder(ClientCallbacks.class, events, args -> {
                if (args != null && args.length == 5) {
                    ((boolean[]) args[4])[0] = true;
                }
            });
            TlsClient client = new TlsClient(accepting);
            client.setTimeout(5);
            assertEquals("220 hello", client.readLine(destination));
            client.write("EHLO me\r\n");
            assertEquals("250 got EHLO me", client.readLine(destination));
            assertTrue(client.getSocket().getSession().getProtocol().startsWith("TLS"));
            assertNull(client.readLine(destination));
            assertEquals(List.of("onTrace", "onText", "onText", "onDisconnected"), events);

            List<String> refused = new ArrayList<>();
            TlsClient careful = new TlsClient(recorder(ClientCallbacks.class, refused, args -> { }));
            assertTimeoutPreemptively(Duration.ofSeconds(5),
                () -> assertThrows(ProtocolRuntimeException.class, () -> careful.readLine(destination)));
            assertEquals(List.of("onTrace", "onError"), refused);
            server.join(5000);
        }
        for (String destination : new String[] {"", "127.0.0.1", "127.0.0.1:http"}) {
            ProtocolRuntimeException e = assertThrows(ProtocolRuntimeException.class, () -> new TlsClient().readLine(destination));
            assertEquals("No host and port to connect to.", e.getMessage());
        }
    }

    @Test
    void jsonIsParsedIntoItemsWithEvents() {
        List<String> events = new ArrayList<>();
        JsonWriterWrapper json = new JsonWriterWrapper(recorder(JsonEventListener.class, events, args -> { }));
        assertTrue(events.isEmpty());
        json.setInput("{\"a\": 1, \"b\": [\"x\", true, null], 'c': {\"d\": \" s \"}}");
        assertEquals(List.of("beginObject", "valueAt", "beginArray", "addString", "addBoolean", "addNull", "endArray",
            "beginObject", "addString", "endObject", "endObject"), events);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < json.getItemCount(); i++) {
            items.append(json.getTypeAt(i)).append(':').append(json.getNameAt(i)).append('=').append(json.getValueAt(i)).append(' ');
        }
        assertEquals("0:= 3:a=1 1:b= 2:=x 4:=true 5:=null 0:c= 2:d=s ", items.toString());
        assertEquals("OBJECT", json.getTypeName());
        assertEquals(2, json.getMaxDepth());
        assertEquals("1", json.getStringField("a"));
        assertTrue(json.hasKey("d"));
        assertFalse(json.containsKey("d"));
        json.advance();
        assertEquals("a", json.getCurrentName());
        assertEquals("NUMBER", json.getTypeName());
        assertEquals("1", json.getNumberText());
        assertEquals(1, json.getIntValue(1));
        json.setKeyName("c");
        assertEquals("s", json.getStringField("d"));
        assertThrows(ProtocolRuntimeException.class, () -> json.getStringField("a"));
        assertThrows(ProtocolRuntimeException.class, () -> json.getIntValue(2));
        assertTrue(json.getRawText().contains("\n"));

        assertThrows(ProtocolRuntimeException.class, () -> json.setInput("{\"a\":"));
        json.setInput("[1,[2,[3]]]");
        assertEquals(3, json.getMaxDepth());
        assertEquals(6, json.getItemCount());
        json.setKeyName("");
        json.advance();
        assertEquals("1", json.getLexeme());
    }

    // A listener that records the names of the events it receives; onEvent sees each event's arguments.
    @SuppressWarnings("unchecked")
    static <T> T recorder(Class<T> type, List<String> events, java.util.function.Consumer<Object[]> onEvent) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            events.add(method.getName());
            onEvent.accept(args);
            return null;
        });
    }

    private static Object defaultValue(Class<?> type) {
        return type == int.class ? 0 : type == long.class ? 0L : type == boolean.class ? false : null;
    }

    @Test
    void everyWrapperForwardsEachEventToItsListener() throws Exception {
        Object[][] wrappers = {
            {AesZipArchiver.class, ZipCipherListener.class}, {TripleDesEncryptor.class, TripleDesListener.class},
            {EncryptedStreamWriter.class, EncryptionListener.class}, {FtpClientAdapter.class, ProgressListener.class},
            {SshSessionWrapper.class, SshListener.class}, {TlsClient.class, ClientCallbacks.class},
            {DelegatingCallback.class, ProtocolEventHandler.class}, {JsonWriterWrapper.class, JsonEventListener.class},
            {TextWriter.class, hoe.class}, {LogWriter.class, hne.class}, {RecordWriter.class, hme.class}};
        for (Object[] pair : wrappers) {
            Class<?> wrapperType = (Class<?>) pair[0];
            Class<?> listenerType = (Class<?>) pair[1];
            List<String> events = new ArrayList<>();
            Object wrapper = wrapperType.getConstructor(listenerType).newInstance(recorder(listenerType, events, args -> { }));
            Object silent = wrapperType.getConstructor().newInstance();
            for (Method event : wrapperType.getInterfaces()[0].getMethods()) {
                Object[] args = new Object[event.getParameterCount()];
                for (int i = 0; i < args.length; i++) {
                    args[i] = defaultValue(event.getParameterTypes()[i]);
                }
                events.clear();
                event.invoke(wrapper, args);
                event.invoke(silent, args);
                String expected = event.getName();
                if (wrapperType == LogWriter.class && event.getParameterCount() == 1) {
                    expected = event.getName().equals("b_") || event.getName().equals("b") ? "a" : "b";
                }
                assertEquals(List.of(expected), events, wrapperType.getSimpleName() + "." + event.getName());
            }
        }
    }

    @Test
    void forwardingListenerPassesEventsToItsTarget() {
        List<String> events = new ArrayList<>();
        ListenerTarget target = recorder(ListenerTarget.class, events, args -> { });
        ForwardingListener plain = new ForwardingListener(target) { };
        plain.notifyCount(3);
        plain.notifyPair(1, "a");
        plain.notifyFlags(1, 2, null);
        plain.notifyStrings("a", "b");
        plain.notifyTriple(1, "a", "b");
        plain.notifyRange(1, 2L, 3L, 4);
        plain.notifyBlock(null, "c", "m", "p", null);
        plain.notifyName("n");
        plain.notifyLevel(2);
        plain.notifyData(1, 2L, 3, null);
        assertEquals(List.of("onCount", "onPair", "onTriple", "onRange", "onBlock", "onName", "onLevel", "onData"), events);
        events.clear();
        ForwardingListener active = new ForwardingListener(target) {
            @Override
            protected boolean isActive() {
                return true;
            }
        };
        active.notifyCount(3);
        active.notifyLevel(2);
        active.notifyData(1, 2L, 3, null);
        active.notifyPair(1, "a");
        assertEquals(List.of("onPair"), events);
    }

    @Test
    void recordWriterKeepsItsEncodingAndName() {
        RecordWriter writer = new RecordWriter();
        assertEquals("NONE", writer.getEncodingName());
        writer.setEncoding(2);
        assertEquals("EXPLICIT", writer.getEncodingName());
        writer.setEncoding(7);
        ProtocolRuntimeException e = assertThrows(ProtocolRuntimeException.class, writer::getEncodingName);
        assertEquals("The Enum value '7' is invalid.", e.getMessage());
        writer.setName("n");
        assertEquals("n", writer.getName());
        assertEquals(0, writer.getCount());

        writer.addRecord(7, "subject", "hello", "the subject");
        writer.addBinaryRecord(9, new byte[] {1, 2}, "blob", null);
        writer.addEntry("k", "v");
        assertEquals(3, writer.getCount());
        assertTrue(writer.containsKey("subject") && writer.containsKey("blob") && writer.containsKey("k"));
        assertEquals(List.of("hello", "0102", "v"), List.of(writer.getText("subject"), writer.getText("blob"), writer.getText("k")));
        assertEquals(List.of(7, 9, 0), List.of(writer.getOrdinal("subject"), writer.getOrdinal("blob"), writer.getOrdinal("k")));
    }
}
