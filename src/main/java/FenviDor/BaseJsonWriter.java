package FenviDor;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

/**
 * Turns the element events of a JSON reader into sink values. Before writeField() the reader puts the
 * element's scalar members into valueList; its text goes into valueText before endField(). A row is the
 * element at the sink's root path. The first error stops the writer; it is kept in failure.
 */
public class BaseJsonWriter {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    protected final WriterConfig config;
    protected final RecordSink sink;
    // The declared keys and their types.
    protected final Hashtable fields = new Hashtable();
    protected final boolean arrayMode;
    protected final boolean nestedMode;
    protected final boolean nullable;
    protected final String rootName;
    // Paths met more than once (with the index of the last one) and the keys written (with their member index).
    protected final Hashtable<String, Integer> keyMap = new Hashtable<String, Integer>();
    protected final JsonPath keyPath;
    protected String currentKey;
    // Per open element, its index among the same-named elements of its parent.
    protected final Stack<Integer> indexStack = new Stack<Integer>();
    protected final ValueList valueList = new ValueList();
    protected final StringBuilder valueText = new StringBuilder();
    protected boolean nullValues;
    protected Exception failure;
    private final Stack<Map<String, Integer>> siblings = new Stack<Map<String, Integer>>();

    public BaseJsonWriter(WriterConfig config) throws ODataException {
        this.config = config;
        this.sink = config.sink;
        this.arrayMode = config.arrayMode;
        this.nestedMode = config.nestedMode;
        this.nullable = config.nullable;
        this.rootName = config.rootName;
        this.keyPath = new JsonPath(config);
        indexStack.push(0);
        siblings.push(new HashMap<String, Integer>());
    }

    // Reads a JSON text into element events: each object is an element, the outermost named json, and an array's
    // items are elements under the array's name. An element's scalar members go into valueList before its
    // writeField; a scalar item's text goes into valueText before its endField (null sets nullValues).
    public void read(String json) throws ODataException {
        try {
            readElement("json", MAPPER.readTree(json));
        } catch (IOException e) {
            throw ErrorFactory.wrap(e, 0, "The JSON text cannot be read: {0}", new Object[] {SettingsUtil.getErrorMessage(e)});
        }
    }

    private void readElement(String name, JsonNode node) throws ODataException {
        if (node.isArray()) {
            for (JsonNode item : node) {
                readElement(name, item);
            }
            return;
        }
        valueList.clear();
        for (Iterator<Map.Entry<String, JsonNode>> members = node.fields(); members.hasNext(); ) {
            Map.Entry<String, JsonNode> member = members.next();
            if (member.getValue().isValueNode()) {
                valueList.add(member.getKey(), member.getValue().isNull() ? null : member.getValue().asText());
            }
        }
        writeField(null, name, null, node.isNull());
        for (Iterator<Map.Entry<String, JsonNode>> members = node.fields(); members.hasNext(); ) {
            Map.Entry<String, JsonNode> member = members.next();
            if (member.getValue().isContainerNode()) {
                readElement(member.getKey(), member.getValue());
            }
        }
        if (node.isValueNode() && !node.isNull()) {
            valueText.append(node.asText());
        }
        endField(null, name, null, node.isNull());
    }

    // Takes the declared keys with their types; replace drops those taken before.
    public void loadFields(Hashtable fields, boolean replace) {
        if (replace) {
            this.fields.clear();
        }
        this.fields.putAll(fields);
    }

    public void collectIndexedKeys(Hashtable fields) throws ODataException {
        loadFields(fields, false);
    }

    // An element starts.
    public void writeField(String tableName, String fieldName, String fieldType, boolean nullValues) {
        if (failure != null) {
            return;
        }
        keyPath.pushKey(fieldName);
        int index = siblings.peek().merge(fieldName, 1, Integer::sum) - 1;
        siblings.push(new HashMap<String, Integer>());
        indexStack.push(index);
        currentKey = fieldName;
        if (index > 0) {
            keyMap.put(keyPath.toString(), index);
        }
        valueText.setLength(0);
        this.nullValues = nullValues;
        if (keyPath.toString().equals(sink.getRootPath())) {
            sink.startRow();
        }
        try {
            writeRows();
        } catch (ODataException e) {
            failure = e;
        }
    }

    // An element ends: its text (or null) is written, and the row ends at the root path.
    public void endField(String tableName, String fieldName, String fieldType, boolean nullValues) throws ODataException {
        if (failure != null) {
            return;
        }
        if (sink.isOpen() && (valueText.length() > 0 || this.nullValues)) {
            writeText(fieldName);
        }
        if (keyPath.toString().equals(sink.getRootPath())) {
            sink.endRow();
        }
        keyPath.pop();
        indexStack.pop();
        siblings.pop();
        valueText.setLength(0);
        this.nullValues = false;
    }

    // Within a row, the element's scalar members, each under its path and @name; outside a row there is nothing
    // to write.
    protected void writeRows() throws ODataException {
        for (int i = 0; sink.isOpen() && i < valueList.size(); i++) {
            keyPath.pushName(valueList.getName(i));
            String key = keyPath.toString();
            keyPath.pop();
            writeNestedValue(key, valueList.getName(i), valueList.getValue(i));
        }
    }

    protected void registerKey(String key, int index) {
        keyMap.put(key, index);
    }

    protected void writeText(String qualifiedName) throws ODataException {
        writeKeyValue(qualifiedName, false);
    }

    // The element's text under its path: typed when the path is declared, else as it is when nullable.
    protected void writeKeyValue(String qualifiedName, boolean parentWritten) throws ODataException {
        if (parentWritten) {
            return;
        }
        String path = keyPath.toString();
        String value = nullValues ? null : valueText.toString();
        if (fields.containsKey(path)) {
            sink.writeTypedValue(path, (String) fields.get(path), value);
        } else if (nullable) {
            sink.writeValue(path, value);
        }
    }

    protected void writeNestedValue(String key, String name, String value) throws ODataException {
        if (fields.containsKey(key)) {
            sink.writeTypedValue(key, (String) fields.get(key), value);
        } else if (nullable) {
            sink.writeValue(key, value);
        }
    }

    protected void writeChildField(String key, String name, String value, boolean nested) throws ODataException {
        sink.writeValue(key, value);
    }
}
