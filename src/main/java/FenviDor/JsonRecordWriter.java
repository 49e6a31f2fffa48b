package FenviDor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * JSON writer of record data.
 * Maps indexed field keys (such as {@code name[0]@type}) to the values written along the current JSON path.
 */
public class JsonRecordWriter extends BaseJsonWriter {
    /**
     * Set in collectIndexedKeys when any field key has a '[' after its first character.
     */
    protected boolean hasIndexed = false;
    /**
     * Set when a key has a "[0]" that is not its last three characters; enables zeroIndexAliases
     * lookups.
     */
    protected boolean hasZeroIndex = false;
    protected boolean endsWithIndex = false;
    protected JsonPath jsonPath;
    protected StringBuilder buffer;
    // keys without zero indexes mapped to the declared keys
    protected Hashtable<String, String> zeroIndexAliases = new Hashtable<String, String>();
    protected String pathString = "";
    /**
     * Boolean flag.
     * True when the current field path is pushed and its rows can be written.
     */
    private boolean rowPending = false;
    private ArrayList<String> pendingNames = new ArrayList<String>();
    private ArrayList<String> pendingValues = new ArrayList<String>();

    public JsonRecordWriter(WriterConfig writerConfig) throws ODataException {
        super(writerConfig);
        this.jsonPath = new JsonPath(this.config);
        this.buffer = jsonPath.getBuffer();
    }

    /**
     * Collect key paths and collection paths of required top level fields.
     *
     * @param fields fields of interest
     */
    @Override
    public void collectIndexedKeys(Hashtable fields) throws ODataException {
        // Indexed keys are analysed only in array mode; otherwise the flags above stay false.
        super.loadFields(fields, false);
        if (this.arrayMode) {
            Enumeration e = this.fields.keys();
            String indexedKey;
            String typeSuffix;
            int atPos;
            while (e.hasMoreElements()) {
                indexedKey = (String) e.nextElement();
                typeSuffix = "";
                // A key is split at its first '@', e.g. "a[0]/b@t" gives "a[0]/b" and "@t". A key
                // starting with '@' is kept whole.
                atPos = indexedKey.indexOf('@');
                if (atPos > 0) {
                    typeSuffix = indexedKey.substring(atPos);
                    indexedKey = indexedKey.substring(0, atPos);
                }
                if (!this.endsWithIndex && indexedKey.endsWith("]")) {
                    this.endsWithIndex = true;
                }
                if (indexedKey.indexOf('[') > 0) {
                    this.hasIndexed = true;
                    // Holds unless the first "[0]" is the key's last three characters, so "a[0]"
                    // alone gets no alias.
                    if (indexedKey.indexOf("[0]") < indexedKey.length() - 3) {
                        this.hasZeroIndex = true;
                        // For "a[0]/b@t" the alias is "a/b@t", which maps back to "a[0]/b@t".
                        String alias = SettingsUtil.replace(indexedKey, "[0]", "");
                        if (indexedKey.endsWith("[0]")) {
                            // A trailing "[0]" is dropped from the target, e.g. "a[0]/b[0]"
                            // becomes "a[0]/b".
                            indexedKey = indexedKey.substring(0, indexedKey.length() - 3);
                        }
                        this.zeroIndexAliases.put(alias + typeSuffix, indexedKey + typeSuffix);
                    }
                }
            }
        }
    }

    /**
     * Write field.
     *
     * @param tableName  table name
     * @param fieldName  field name
     * @param fieldType  field type
     * @param nullValues null values flag
     */
    @Override
    public void writeField(String tableName, String fieldName, String fieldType, boolean nullValues) {
        // Once a failure is stored, later calls do nothing. Exceptions are kept in failure and not
        // thrown.
        if (this.failure != null) {
            return;
        }
        this.rowPending = false;
        // Taken before the superclass call; the index check below uses this value.
        this.pathString = keyPath.toString();
        super.writeField(tableName, fieldName, fieldType, nullValues);
        if (!this.sink.isOpen()) {
            return;
        }
        try {
            // Below the root the field is pushed relative to the current path; at or above it the
            // path is rebuilt from keyPath.
            if (this.jsonPath.length() > this.sink.getRootPath().length()) {
                // The second entry from the top of indexStack is the parent's index. When it is
                // above zero, the pushed segment starts with it, e.g. "[2]/city".
                if (this.indexStack.get(indexStack.size() - 2) > 0 &&
                        this.pathString.length() > this.sink.getRootPath().length() &&
                        (this.rootName != null || this.keyMap.containsKey(this.pathString))) {
                    // path starting with the parent array index
                    this.jsonPath.push("[" + this.indexStack.get(indexStack.size() - 2) + "]/" + this.currentKey);
                } else {
                    this.jsonPath.pushKey(this.currentKey);
                }
            } else {
                jsonPath.clear();
                jsonPath.push(this.keyPath.toString());
            }
            this.rowPending = true;
            this.writeRows();
        } catch (Exception e) {
            this.failure = e;
        }
    }

    /**
     * Ends writing the field.
     *
     * @param tableName  table name
     * @param fieldName  field name
     * @param fieldType  field type
     * @param nullValues null values flag
     */
    @Override
    public void endField(String tableName, String fieldName, String fieldType, boolean nullValues) {
        if (this.failure != null) {
            return;
        }
        try {
            super.endField(tableName, fieldName, fieldType, nullValues);
            // Pops the segment pushed in writeField. If the superclass call throws, the pop is
            // skipped and failure is set.
            this.jsonPath.pop();
        } catch (Exception e) {
            this.failure = e;
        }
    }

    /**
     * Write rows in nested branches i.e.: /row[0]/track[1]/address/city
     */
    @Override
    protected void writeRows() throws ODataException {
        // A closed sink falls back to the superclass behaviour.
        if (!this.sink.isOpen()) {
            super.writeRows();
            return;
        } else if (!this.rowPending) {
            return;
        }
        int valuesSize = this.valueList.size();
        String key;
        for (int i = 0; i < valuesSize; i++) {
            // For an index above zero on a registered key path, the key carries the index, e.g.
            // ".../[3]/name". Each push has a matching pop, so jsonPath is unchanged after the
            // loop.
            if (this.indexStack.peek() > 0 &&
                    this.keyPath.length() > this.sink.getRootPath().length() &&
                    this.keyMap.containsKey(this.keyPath.toString())) {
                this.jsonPath.pushIndex(this.indexStack.peek());
                this.jsonPath.pushName(valueList.getName(i));
                key = this.jsonPath.toString();
                this.jsonPath.pop();
                this.jsonPath.pop();
            } else {
                this.jsonPath.pushName(this.valueList.getName(i));
                key = this.jsonPath.toString();
                this.jsonPath.pop();
            }
            super.registerKey(key, i);
            this.writeNestedValue(key, this.valueList.getName(i), this.valueList.getValue(i));
        }
    }

    /**
     * Write text.
     *
     * @param qualifiedName column name
     */
    @Override
    protected void writeText(String qualifiedName) throws ODataException {
        this.writeKeyValue(qualifiedName, false);
    }

    /**
     * Write the value of the current JSON path.
     *
     * @param qualifiedName column name
     * @param parentWritten if true parent row is written
     */
    @Override
    protected void writeKeyValue(String qualifiedName, boolean parentWritten) throws ODataException {
        String path = this.jsonPath.toString();
        // Zero-index aliases are resolved first, so "a/b@t" is looked up as "a[0]/b@t".
        if (this.hasZeroIndex && this.zeroIndexAliases.containsKey(path)) {
            path = this.zeroIndexAliases.get(path);
        }
        if (this.endsWithIndex) {
            // The indexed variant is written only if that exact key was declared, e.g. "a/b" at
            // index 2 gives "a/b[2]".
            String indexedKey = path + "[" + this.indexStack.peek() + "]";
            if (this.fields.containsKey(indexedKey)) {
                String value = this.nullValues ? null : this.valueText.toString();
                this.sink.writeTypedValue(indexedKey, (String) this.fields.get(indexedKey), value);
            }
        }
        // When the parent already wrote the row, only the indexed variant is written.
        if (parentWritten) {
            return;
        } else if (this.hasIndexed && this.fields.containsKey(path)) {
            String value = this.nullValues ? null : this.valueText.toString();
            this.sink.writeTypedValue(path, (String) this.fields.get(path), value);
            // Indexed paths are also passed to the superclass, marked as already written.
            if (path.indexOf('[') > 0) {
                super.writeKeyValue(qualifiedName, true);
            }
        } else if (this.nullable && this.sink.isOpen()) {
            if (this.nestedMode && this.keyPath.isArray()) {
                super.writeKeyValue(qualifiedName, false);
            } else if (this.arrayMode && this.fields.containsKey(path)) {
                super.writeKeyValue(qualifiedName, false);
            } else {
                // Null values are written as null, not as empty text.
                this.sink.writeValue(path, nullValues ? null : valueText.toString());
                super.writeKeyValue(qualifiedName, true);
            }
        } else {
            super.writeKeyValue(qualifiedName, true);
        }
    }

    /**
     * Write a name value pair of a nested object field.
     * Keys have the format: key@name.
     */
    @Override
    protected void writeNestedValue(String key, String name, String value) throws ODataException {
        // Keys follow "path@name". Without an '@', lastIndexOf returns -1 and the substring below
        // throws.
        if (this.hasZeroIndex && this.zeroIndexAliases.containsKey(key)) {
            key = this.zeroIndexAliases.get(key);
        }
        if (this.endsWithIndex) {
            // For "a/b@name" at index 2 the key is "a/b[2]@name".
            String indexedKey = key.substring(0, key.lastIndexOf('@')) + "[" + this.indexStack.peek() + "]@" + name;
            if (this.fields.containsKey(indexedKey)) {
                this.sink.writeTypedValue(indexedKey, (String) this.fields.get(indexedKey), value);
            }
        }
        if (this.hasIndexed && this.fields.containsKey(key)) {
            this.sink.writeTypedValue(key, (String) this.fields.get(key), value);
            if (key.indexOf("[") > 0) {
                // pass key/value to the parent writer with a new key path
                this.keyPath.pushName(name);
                key = this.keyPath.toString();
                this.keyPath.pop();
                super.writeChildField(key, name, value, true);
            }
        } else if (this.nullable && this.sink.isOpen()) {
            this.sink.writeValue(key, value);
        } else if (this.arrayMode) {
            // pass key/value to the parent writer with a new key path
            this.keyPath.pushName(name);
            key = this.keyPath.toString();
            this.keyPath.pop();
            super.writeChildField(key, name, value, true);
        }
    }

}
