/*
 * Wraps a JsonParserEngine that is built with this object as its event handler. Setters and
 * getters are passed straight through to the engine, and each checked CheckedProtocolException is
 * rethrown as an unchecked ProtocolRuntimeException. Parse events come back to this object through
 * the JsonEventHandler methods. Each event is forwarded to the current listener if one is set and
 * is dropped otherwise. The listener can be swapped at any time, and later events go to the new
 * one.
 */
package FenviDor;

public class JsonWriterWrapper implements JsonEventHandler {

    /**
     * Created in the constructor and used by every delegating method.
     */
    private JsonParserEngine parser = null;
    /**
     * May stay null, and then parse events are discarded.
     */
    private JsonEventListener listener = null;

    public JsonWriterWrapper() {
        this(null);
    }

    public JsonWriterWrapper(JsonEventListener listener) {
        this(listener, null);
    }

    /**
     * If no user context is given, the wrapper itself is passed to the engine as the context.
     */
    public JsonWriterWrapper(JsonEventListener listener, Object userContext) {
        this.listener = listener;

        try {
            this.parser = new JsonParserEngine(this, userContext == null ? this : userContext);
            // The initializing flag stays true while the default settings are applied and is
            // cleared after the try block.
            this.parser.initializing = true;
            this.parser.setStrictMode(false);
            this.parser.setPrettyPrint(true);
            this.parser.setInput("");
            this.parser.setKeyName("");
            this.parser.setRootName("");
            this.parser.setPathPrefix("");
            this.parser.setFlattenArrays(false);
            this.parser.setTrimValues(true);
            this.parser.setNullText("");
            this.parser.setTrueText("");
            this.parser.setText("");
            this.parser.setFalseText("");
        } catch (CheckedProtocolException ignored) {
        }
        this.parser.initializing = false;
    }

    public void setListener(JsonEventListener listener) {
        this.listener = listener;
    }

    /**
     * Like the other setters and getters below, this turns the engine's checked exception into a
     * ProtocolRuntimeException, so callers need no throws clause.
     */
    public void setPrettyPrint(boolean prettyPrint) {
        try {
            this.parser.setPrettyPrint(prettyPrint);
        } catch (CheckedProtocolException ex) {
            throw new ProtocolRuntimeException(ex);
        }
    }

    public void setInput(String json) {
        try {
            this.parser.setInput(json);
        } catch (CheckedProtocolException ex) {
            throw new ProtocolRuntimeException(ex);
        }
    }

    public void setKeyName(String keyName) {
        try {
            this.parser.setKeyName(keyName);
        } catch (CheckedProtocolException ex) {
            throw new ProtocolRuntimeException(ex);
        }
    }

    /**
     * The engine's item list is read by position, so index arguments to the getters below should
     * be in the range 0 to getItemCount() minus 1.
     */
    public int getItemCount() {
        return this.parser.getItems().size();
    }

    public int getTypeAt(int i) {
        return this.parser.getItems().get(i).getType();
    }

    public String getNameAt(int i) {
        return this.parser.getItems().get(i).getName();
    }

    public String getValueAt(int i) {
        return this.parser.getItems().get(i).getValue();
    }

    public String getCurrentName() {
        return this.parser.getCurrentName();
    }

    public int getDepth() {
        return this.parser.getDepth();
    }

    public String getStringAt(int index) {
        try {
            return this.parser.getStringAt(index);
        } catch (CheckedProtocolException ex) {
            throw new ProtocolRuntimeException(ex);
        }
    }

    /**
     * Maps the value returned by getDepth, from 0 to 5, to a type name. For example, 1 gives
     * "ARRAY" and 5 gives "NULL".
     */
    public String getTypeName() {
        try {
            int what = this.getDepth();
            switch (what) {
                case 0:
                    return "OBJECT";
                case 1:
                    return "ARRAY";
                case 2:
                    return "STRING";
                case 3:
                    return "NUMBER";
                case 4:
                    return "BOOL";
                case 5:
                    return "NULL";
                default:
                    // Any other value, such as 6 or -1, ends up as an unchecked
                    // ProtocolRuntimeException from the catch below.
                    throw new CheckedProtocolException("The Enum value '" + what + "' is invalid.");
            }
        } catch (CheckedProtocolException ex) {
            throw new ProtocolRuntimeException(ex);
        }
    }

    public String getText() {
        return this.parser.getText();
    }

    public String getNumberText() {
        return this.parser.getNumberText();
    }

    public void setText(String text) {
        try {
            this.parser.setText(text);
        } catch (CheckedProtocolException ex) {
            throw new ProtocolRuntimeException(ex);
        }
    }

    public String getLexeme() {
        return this.parser.getLexeme();
    }

    public String getRawText() {
        return this.parser.getRawText();
    }

    public void readChars(char[] charMarks, int maxChars, int posCharOf) {
        try {
            this.parser.readChars(charMarks, maxChars, posCharOf);
        } catch (CheckedProtocolException ex) {
            throw new ProtocolRuntimeException(ex);
        }
    }

    public String getStringField(String key) {
        try {
            return this.parser.getStringField(key);
        } catch (CheckedProtocolException ex) {
            throw new ProtocolRuntimeException(ex);
        }
    }

    public int getIntValue(int typeLevel) {
        try {
            return this.parser.getIntValue(typeLevel);
        } catch (CheckedProtocolException ex) {
            throw new ProtocolRuntimeException(ex);
        }
    }

    public int getMaxDepth() {
        try {
            return this.parser.getMaxDepth();
        } catch (CheckedProtocolException ex) {
            throw new ProtocolRuntimeException(ex);
        }
    }

    public boolean containsKey(String key) {
        try {
            return this.parser.containsKey(key);
        } catch (CheckedProtocolException ex) {
            throw new ProtocolRuntimeException(ex);
        }
    }

    public void advance() {
        try {
            this.parser.advance();
        } catch (CheckedProtocolException ex) {
            throw new ProtocolRuntimeException(ex);
        }
    }

    public void reset() {
        try {
            this.parser.reset();
        } catch (CheckedProtocolException ex) {
            throw new ProtocolRuntimeException(ex);
        }
    }

    public boolean hasKey(String keyname) {
        try {
            return this.parser.hasKey(keyname);
        } catch (CheckedProtocolException ex) {
            throw new ProtocolRuntimeException(ex);
        }
    }

    public void close() {
        try {
            // The null guard lets close run even when the engine was never assigned.
            if (this.parser != null) {
                this.parser.close();
            }
        } catch (CheckedProtocolException ex) {
            throw new ProtocolRuntimeException(ex);
        }
    }

    /**
     * This and the event methods below are called by the engine while it parses. Each one forwards
     * its arguments unchanged, and only when a listener is present.
     */
    @Override
    public void beginObject(String name) {
        if (this.listener != null) {
            this.listener.beginObject(name);
        }

    }

    @Override
    public void endObject() {
        if (this.listener != null) {
            this.listener.endObject();
        }

    }

    @Override
    public void beginArray(String name) {
        if (this.listener != null) {
            this.listener.beginArray(name);
        }

    }

    @Override
    public void valueAt(int index, String key) {
        if (this.listener != null) {
            this.listener.valueAt(index, key);
        }

    }

    @Override
    public void addString(String name) {
        if (this.listener != null) {
            this.listener.addString(name);
        }

    }

    @Override
    public void addBoolean(String name) {
        if (this.listener != null) {
            this.listener.addBoolean(name);
        }

    }

    /**
     * Closes the array opened by beginArray, as endObject does for beginObject.
     */
    @Override
    public void endArray() {
        if (this.listener != null) {
            this.listener.endArray();
        }

    }

    @Override
    public void addNull(String name) {
        if (this.listener != null) {
            this.listener.addNull(name);
        }

    }
}
