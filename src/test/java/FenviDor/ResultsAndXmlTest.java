package FenviDor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.EOFException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class ResultsAndXmlTest {

    // A statement that gives its cursor, or fails, and notes when it is closed.
    private static BatchStatement statement(ResultCursor cursor, List<String> closed, String name) {
        return new BatchStatement() {
            public ResultCursor execute(Object[] parameters) {
                if (cursor == null) {
                    throw new IllegalStateException(name + " failed");
                }
                return cursor;
            }

            public void close() {
                closed.add(name);
            }
        };
    }

    private static RowsResult rows(String... idAndName) {
        ColumnInfo[] schema = {SchemaStatementsTest.column(null, "id", 1), SchemaStatementsTest.column(null, "name", 2)};
        List<ConfigNode> rows = new ArrayList<>();
        for (int i = 0; i < idAndName.length; i += 2) {
            ConfigNode row = new ConfigNode();
            row.set("id", idAndName[i]);
            row.set("name", idAndName[i + 1]);
            rows.add(row);
        }
        return new RowsResult(schema, rows, null);
    }

    @Test
    void statementCursorWalksTheResultsOfABatch() throws Exception {
        List<String> closed = new ArrayList<>();
        RowsResult first = rows("1", "a", "2", "b");
        StatementBatch batch = new StatementBatch(List.of(statement(first, closed, "select"),
            statement(new UpdateResultCursor(3), closed, "update"), statement(null, closed, "broken")), new Object[0]);
        StatementResultCursor cursor = new StatementResultCursor(batch, first);
        List<String> seen = new ArrayList<>();
        while (cursor.next()) {
            seen.add(cursor.getValue(0) + "," + cursor.getValue(1));
        }
        assertEquals(List.of("1,a", "2,b"), seen);
        assertTrue(cursor.moveTo(0));
        assertFalse(cursor.previous());
        assertFalse(cursor.isUpdateResult());
        assertEquals(2, cursor.getColumnCount());

        assertTrue(cursor.nextResult());
        assertEquals(List.of("select"), closed);
        assertTrue(cursor.isUpdateResult());
        assertEquals(3, cursor.getUpdateCount());
        assertFalse(cursor.next());

        ODataException e = assertThrows(ODataException.class, cursor::nextResult);
        assertEquals("CORE", e.getCode());
        assertEquals("broken failed", e.getMessage());
        assertFalse(cursor.nextResult());
        cursor.close();
        assertEquals(List.of("select", "update", "broken"), closed);
    }

    @Test
    void textSourceIsFetchedInPiecesAndReset() throws Exception {
        QueryConnection source = (QueryConnection) DriverFactory.create("SELECT 1", 0);
        source.fetch(3);
        assertEquals("SEL", source.buffer.toString());
        source.fetch(100);
        assertEquals("SELECT 1", source.buffer.toString());
        assertThrows(EOFException.class, () -> source.fetch(1));
        source.reset();
        assertEquals("", source.buffer.toString());
        source.fetch(6);
        assertEquals("SELECT", source.buffer.toString());
        ODataException e = assertThrows(ODataException.class, () -> DriverFactory.create("x", 1));
        assertEquals("NotImplemented", e.getCode());
        assertNull(DriverFactory.create("x", 2));
    }

    @Test
    void jsonRecordWriterWritesDeclaredAndIndexedKeys() throws Exception {
        List<String> written = new ArrayList<>();
        WriterConfig config = new WriterConfig();
        config.arrayMode = true;
        config.nullable = true;
        config.sink = new RecordSink() {
            boolean open;

            public boolean isOpen() {
                return open;
            }

            public String getRootPath() {
                return "/json/rows";
            }

            public void writeTypedValue(String key, String type, String value) {
                written.add(key + ":" + type + "=" + value);
            }

            public void writeValue(String key, String value) {
                written.add(key + "=" + value);
            }

            public void startRow() {
                open = true;
                written.add("row");
            }

            public void endRow() {
                open = false;
            }
        };
        JsonRecordWriter writer = new JsonRecordWriter(config);
        Hashtable<String, String> fields = new Hashtable<>();
        fields.put("/json/rows@name", "string");
        fields.put("/json/rows@id", "int");
        fields.put("/json/rows/addr@city", "string");
        fields.put("/json/rows/tags[1]", "string");
        fields.put("/json/rows/owner[0]@login", "string");
        writer.collectIndexedKeys(fields);

        writer.read("{\"rows\": [{\"name\": \"n0\", \"id\": 0, \"extra\": \"e0\", \"addr\": {\"city\": \"Paris0\"},"
            + " \"owner\": {\"login\": \"u0\"}, \"tags\": [\"x0\", \"y0\"]}, {\"name\": \"n1\", \"id\": 1, \"extra\": null}]}");
        assertEquals(List.of("row", "/json/rows@name:string=n0", "/json/rows@id:int=0", "/json/rows@extra=e0",
            "/json/rows/addr@city:string=Paris0", "/json/rows/owner[0]@login:string=u0", "/json/rows/owner@login=u0",
            "/json/rows/tags=x0", "/json/rows/tags[1]:string=y0", "/json/rows/tags=y0",
            "row", "/json/rows@name:string=n1", "/json/rows@id:int=1", "/json/rows@extra=null"), written);

        written.clear();
        BaseJsonWriter base = new BaseJsonWriter(config);
        base.loadFields(fields, true);
        base.read("{\"rows\": [{\"name\": \"n0\", \"id\": 0, \"extra\": null}]}");
        assertEquals(List.of("row", "/json/rows@name:string=n0", "/json/rows@id:int=0", "/json/rows@extra=null"), written);
    }

    private static String mapped(java.util.function.BiConsumer<String, StringBuf> map, String input) {
        StringBuf out = new StringBuf();
        map.accept(input, out);
        return out.getValue();
    }

    @Test
    void algorithmUrisMapToShortNamesAndBack() {
        SignatureAlgorithmMapper mapper = new SignatureAlgorithmMapper();
        assertEquals("SHA256", mapped(mapper::mapDigestUri, "http://www.w3.org/2001/04/xmlenc#sha256"));
        assertEquals("http://www.w3.org/2001/04/xmlenc#sha256", mapped(mapper::mapDigestShortName, "sha256"));
        assertEquals("RSA-SHA256", mapped(mapper::mapSignatureUri, "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256"));
        assertEquals("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", mapped(mapper::mapSignatureShortName, "rsa-sha256"));
        assertEquals("EXC_C14N", mapped(mapper::mapTransformUri, "http://www.w3.org/2001/10/xml-exc-c14n#"));
        assertEquals("urn:other", mapped(mapper::mapTransformUri, "urn:other"));
        assertEquals("SHA384", mapped(mapper::mapMgfUri, "http://www.w3.org/2009/xmlenc11#mgf1sha384"));
        assertEquals("AES256GCM", mapper.encryptionAlgorithmName("http://www.w3.org/2009/xmlenc11#aes256-gcm"));
        assertEquals("3DES", mapper.encryptionAlgorithmName("urn:unknown"));
    }

    @Test
    void mapperTextHelpers() {
        SignatureAlgorithmMapper mapper = new SignatureAlgorithmMapper();
        StringList items = new StringList();
        mapper.splitList(" a, b ,,c ", ",", items);
        assertEquals(List.of("a", "b", "c"), items.items);
        StringBuf prefix = new StringBuf();
        StringBuf local = new StringBuf();
        mapper.splitQualifiedName("ds:Signature", prefix, local);
        assertEquals("ds|Signature", prefix.getValue() + "|" + local.getValue());
        mapper.splitQualifiedName(":x", prefix, local);
        assertEquals("|x", prefix.getValue() + "|" + local.getValue());
        assertEquals("a 7 b", mapper.formatWithTwo("a {0} {1}", mapper.formatWithNumber("{0}", 7), "b"));
        assertEquals("cde", mapper.cut("abcdefg", 2, 3));
        assertEquals("", mapper.dropLeft("abc", 5));
        assertTrue(mapper.textStartsWith("Hello", "he"));
        assertEquals(2, mapper.indexOfFrom("abab", "a", 1));
        List<String> log = new ArrayList<>();
        mapper.setListener((message, level) -> log.add(level + message));
        mapper.logWarning("w");
        mapper.logError("e");
        assertEquals(List.of("2w", "3e"), log);
        ToggleValue toggle = new ToggleValue();
        mapper.toggle(toggle, 4);
        assertEquals(4, toggle.getValue());
        mapper.toggle(toggle, 4);
        assertEquals(0, toggle.getValue());
    }

    @Test
    void xmlNamespaceFormatsComparesAndMatches() {
        XmlNamespace ds = new XmlNamespace("http://www.w3.org/2000/09/xmldsig#", "ds");
        assertEquals("xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\"", ds.toString());
        assertEquals("xmlns=\"urn:x\"", new XmlNamespace("urn:x", "xmlns").toString());
        assertTrue(ds.equals("http://www.w3.org/2000/09/xmldsig#"));
        assertTrue(ds.equals("ds:http://www.w3.org/2000/09/xmldsig#"));
        assertFalse(ds.equals("urn:x"));
        assertTrue(ds.matchesUri("http://www.w3.org/2000/09/xmldsig#"));
        assertTrue(new XmlNamespace(null, "a").matchesUri(""));
    }

    @Test
    void smallPartsWorkAsTheirCodeSays() throws Exception {
        List<String> names = new ArrayList<>();
        EntryWriter entries = new EntryWriter(new ColumnWriter() {
            public void write(ColumnInfo column) {
                names.add(column.getName());
            }

            public void writeAll(Vector columns) {
                names.add("all:" + columns.size());
            }
        });
        entries.writeEntries(new ColumnInfo[] {SchemaStatementsTest.column(null, "Id", 1), SchemaStatementsTest.column(null, "Name", 2)});
        entries.writeAll(new Vector<>(List.of(1, 2, 3)));
        assertEquals(List.of("Id", "Name", "all:3"), names);

        LegacyRowSet rowSet = new LegacyRowSet();
        rowSet.setString(1, "42");
        assertArrayEquals(new Object[] {"42"}, rowSet.getParams());

        Dialect oracle = new OracleDialect().copy();
        assertEquals("cdata.jdbc.oracleoci.OracleOciDriver", oracle.getDriverClassName());
        assertEquals("\"", oracle.getIdentifierQuote());
    }
}
