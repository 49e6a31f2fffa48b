package FenviDor;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class BinaryFormatsTest {
    private static final HexFormat HEX = HexFormat.of();

    private static byte[] hex(String text) {
        return HEX.parseHex(text.replace(" ", "").toLowerCase());
    }

    private static String des(String key, String iv, int padding, int chain, int cryptMode, byte[] data) throws Exception {
        return HEX.formatHex(new KeyScheduleCipher(hex(key), iv == null ? null : hex(iv), padding, chain, cryptMode).crypt(data));
    }

    @Test
    void desMatchesTheStandardVectors() throws Exception {
        assertEquals("85e813540f0ab405", des("133457799BBCDFF1", null, 0, 0, 3, hex("0123456789ABCDEF")));
        assertEquals("8ca64de9c1b123a7", des("0000000000000000", null, 0, 0, 3, new byte[8]));
        byte[] plain = "Now is the time for all ".getBytes(StandardCharsets.US_ASCII);
        String key = "0123456789ABCDEF";
        String iv = "1234567890ABCDEF";
        String[] expected = {"3fa40e8a984d48156a271787ab8883f9893d51ec4b563b53", "e5c7cdde872bf27c43e934008c389c0f683788499a7c05f6",
            "f3096249c7f46e51a69e839b1a92f78403467133898ea622", "f3096249c7f46e5135f24a242eeb3d3f3d6d5be3255af8c3"};
        for (int chain = 0; chain < 4; chain++) {
            assertEquals(expected[chain], des(key, iv, 0, chain, 3, plain));
            assertArrayEquals(plain, hex(des(key, iv, 0, chain, 1, hex(expected[chain]))));
        }
        String padded = des(key, iv, 1, 1, 3, plain);
        assertEquals(expected[1] + "62c16a27e4fcf277", padded);
        assertArrayEquals(plain, hex(des(key, iv, 1, 1, 1, hex(padded))));
        assertEquals("f3096249c7", des(key, iv, 0, 2, 3, "Now i".getBytes(StandardCharsets.US_ASCII)));
        assertThrows(IllegalArgumentException.class, () -> des(key, iv, 0, 1, 3, new byte[5]));
        assertThrows(IllegalArgumentException.class, () -> des(key, iv, 1, 1, 1, hex(expected[1])));
    }

    @Test
    void chachaMatchesRfc8439() throws Exception {
        BlockCipherFactory factory = new BlockCipherFactory();
        factory.setKey(new byte[32]);
        assertEquals("76b8e0ada0f13d90405d6ae55386bd28bdd219b8a08ded1aa836efcc8b770dc7da41597c5157488d7724e03fb8d84a376a43b8f41518a11cc387b669b2ee6586",
            HEX.formatHex(factory.createEncryptor(null, factory.key).transform(new byte[64], 0, 64)));
        factory.setCounter(1);
        byte[] key = new byte[32];
        key[31] = 1;
        CipherContext encryptor = factory.createEncryptor(null, key);
        byte[] first = encryptor.transform(new byte[70], 3, 10);
        byte[] rest = encryptor.transform(new byte[54], 0, 54);
        assertEquals("3aeb5224ecf849929b9d828db1ced4dd832025e8018b8160b82284f3c949aa5a8eca00bbb4a73bdad192b5c42f73f2fd4e273644c8b36125a64addeb006c13a0",
            HEX.formatHex(first) + HEX.formatHex(rest));
        byte[] message = "a message longer than one block of sixty-four bytes, to cross the boundary".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = factory.createEncryptor(null, key).transform(message, 0, message.length);
        assertArrayEquals(message, factory.createDecryptor(null, key).transform(sealed, 0, sealed.length));
        factory.setRounds(8);
        assertNotEquals(HEX.formatHex(sealed), HEX.formatHex(factory.createEncryptor(null, key).transform(message, 0, message.length)));
        factory.setRounds(7);
        assertThrows(CipherException.class, () -> factory.createEncryptor(null, key));
    }

    @Test
    void chachaKeysAreCheckedAndGenerated() throws Exception {
        BlockCipherFactory factory = new BlockCipherFactory();
        assertThrows(CipherException.class, () -> factory.setKey(new byte[16]));
        factory.generateKey();
        byte[] first = factory.key;
        factory.generateKey();
        assertEquals(32, factory.key.length);
        assertFalse(java.util.Arrays.equals(first, factory.key));
        factory.generateMacKey();
        assertEquals(64, factory.macKey.length);
    }

    private static ContentInfo contentInfo(String type, String content) {
        ContentInfo info = new ContentInfo();
        info.contentType = type;
        info.content = content == null ? null : hex(content);
        return info;
    }

    @Test
    void contentInfosEncodeAsDerAndRefuseForeignEntries() throws Exception {
        ContentInfosSequence sequence = new ContentInfosSequence();
        sequence.items.add(contentInfo("1.2.840.113549.1.7.1", "04026869"));
        sequence.items.add(contentInfo("1.2.840.113549.1.7.6", null));
        DerWriter out = new DerWriter();
        sequence.encode(out);
        String der = "3020" + "301106092a864886f70d010701a00404026869" + "300b06092a864886f70d010706";
        assertEquals(der, HEX.formatHex(out.toByteArray()));

        ContentInfosSequence decoded = new ContentInfosSequence();
        decoded.decode(new DerReader(hex(der)));
        assertEquals(2, decoded.items.size());
        assertEquals("1.2.840.113549.1.7.1", ((ContentInfo) decoded.items.get(0)).contentType);
        assertEquals("04026869", HEX.formatHex(((ContentInfo) decoded.items.get(0)).content));
        assertNull(((ContentInfo) decoded.items.get(1)).content);
        assertThrows(IllegalStateException.class, () -> new ContentInfosSequence().decode(new DerReader(hex("3084fffffff0"))));

        sequence.items.add(new ContentInfosSequence());
        CheckedProtocolException e = assertThrows(CheckedProtocolException.class, () -> sequence.encode(new DerWriter()));
        assertEquals("Type validation error in ContentInfos.", e.getMessage());
    }

    private static int[] accuracy(String der) {
        ValueTagReader reader = new ValueTagReader();
        reader.readFields(new DerReader(hex(der)));
        return new int[] {reader.primaryValue, reader.secondaryValue, reader.tertiaryValue};
    }

    @Test
    void valueTagReaderTakesTheFieldsThatArePresent() {
        assertArrayEquals(new int[] {1, 500, 100}, accuracy("300a020101800201f4810164"));
        assertArrayEquals(new int[] {5, 0, 9}, accuracy("3006020105810109"));
        assertArrayEquals(new int[] {0, 7, 9}, accuracy("3006800107810109"));
        assertArrayEquals(new int[] {0, 0, 0}, accuracy("3000"));
        assertThrows(IllegalStateException.class, () -> accuracy("0201ff"));
    }

    @Test
    void amqpSourceCarriesASelectorOrASessionFilter() {
        assertEquals("005328c00100", HEX.formatHex(new FilterBuilder().encode()));
        FilterBuilder selector = new FilterBuilder();
        selector.addString("myqueue");
        selector.addSelector("color = 'red'");
        assertEquals("005328c03608a1076d797175657565404040404040c12402a30873656c6563746f7200800000468c00000004"
            + "a10d636f6c6f72203d202772656427", HEX.formatHex(selector.encode()));
        FilterBuilder session = new FilterBuilder();
        session.addString("q");
        session.addLong(2);
        session.addSessionFilter("s1");
        assertEquals("005328c03008a1017152024040404040c12302a31c636f6d2e6d6963726f736f66743a73657373696f6e2d66696c746572a1027331",
            HEX.formatHex(session.encode()));
        FilterBuilder big = new FilterBuilder();
        big.addString("x".repeat(300));
        assertTrue(HEX.formatHex(big.encode()).startsWith("005328d00000013500000001b10000012c78"));
    }

    @Test
    void amqpTransferFrameKeepsItsFields() {
        HeaderFlags transfer = new HeaderFlags();
        assertEquals("005314c00c0b4040404340404040404041", HEX.formatHex(transfer.encode()));
        transfer.setBaseTime(0);
        transfer.setDuration(0);
        transfer.setSalt(new byte[] {0});
        transfer.setFlagA(true);
        assertEquals("005314c00e0b4343a001004341404040404041", HEX.formatHex(transfer.encode()));
        assertTrue(transfer.isFlagA());
        transfer.setBaseTime(300);
        transfer.setLimit(1);
        transfer.setFlagB(true);
        assertTrue(transfer.hasFlagB());
        assertEquals("005314c0130b700000012c43a00100434141500140404041", HEX.formatHex(transfer.encode()));
        assertEquals(300, transfer.getBaseTime());
        assertEquals(1, transfer.getLimit());
        assertTrue(transfer.isFlagB());
        assertThrows(IllegalArgumentException.class, () -> transfer.setBaseTime(-1));
    }

    @Test
    void bitInputStreamReadsBytesThenCallsTheCloser() throws Exception {
        boolean[] closed = {false};
        BitInputStream in = new BitInputStream(new gxa(new byte[] {0x41, (byte) 0xC2}), () -> closed[0] = true);
        assertEquals(0x41, in.read());
        assertEquals(0xC2, in.read());
        assertFalse(closed[0]);
        assertEquals(-1, in.read());
        assertTrue(closed[0]);
    }

    @Test
    void binaryColumnKeepsTheRawBytesItRead() throws Exception {
        BinaryColumn column = new BinaryColumn();
        column.m = 4;
        column.s = 3;
        assertEquals(4, column.a(new byte[] {9, 1, 2, 3, 9}, 1));
        xk out = new xk();
        column.a(out);
        assertEquals("04010203", HEX.formatHex(out.buf.toByteArray()));

        StatusRecord record = new StatusRecord();
        record.ref = new qxa();
        StatusRecord copy = (StatusRecord) record.clone();
        assertEquals(record, copy);
        assertEquals(record, record.ref);
        assertNotEquals(new StatusRecord(), record);
        assertNotEquals(record, "Available.");
    }
}
