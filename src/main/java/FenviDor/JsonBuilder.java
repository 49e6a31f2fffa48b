package FenviDor;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Writes JSON text piece by piece, with the commas between items. A builder may also hold a bare list of
 * members or items, which another builder takes in with appendRaw(). Every call returns the builder.
 */
public class JsonBuilder {
    private final StringBuilder text = new StringBuilder();
    // Whether each open container, and the top level, already holds an item.
    private final Deque<Boolean> hasItems = new ArrayDeque<Boolean>();
    private boolean afterKey;

    public JsonBuilder() {
        reset();
    }

    private JsonBuilder item(String json) {
        if (afterKey) {
            afterKey = false;
        } else {
            if (hasItems.pop()) {
                text.append(',');
            }
            hasItems.push(true);
        }
        text.append(json);
        return this;
    }

    public JsonBuilder startObject() {
        item("{");
        hasItems.push(false);
        return this;
    }

    public JsonBuilder endObject() {
        hasItems.pop();
        text.append('}');
        return this;
    }

    public JsonBuilder startArray() {
        item("[");
        hasItems.push(false);
        return this;
    }

    public JsonBuilder endArray() {
        hasItems.pop();
        text.append(']');
        return this;
    }

    // A member's name; the next call writes its value.
    public JsonBuilder key(String name) {
        item(SettingsUtil.escapeJson(name, true) + ":");
        afterKey = true;
        return this;
    }

    // A member with a text value; a null value leaves the member out.
    public JsonBuilder put(String name, String value) {
        return value == null ? this : key(name).item(SettingsUtil.escapeJson(value, true));
    }

    // A member with the value as JSON text, or quoted as a text.
    public JsonBuilder putValue(String name, String value, boolean quote) {
        return key(name).item(quote ? SettingsUtil.escapeJson(value, true) : value);
    }

    public JsonBuilder addItem(String value) {
        return item(SettingsUtil.escapeJson(value, true));
    }

    // JSON text as the next item or value.
    public JsonBuilder appendRaw(String json) {
        return item(json);
    }

    public JsonBuilder reset() {
        text.setLength(0);
        hasItems.clear();
        hasItems.push(false);
        afterKey = false;
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
