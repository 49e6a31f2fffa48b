package FenviDor;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A key path such as /json/rows[1]/addr@city, built and taken apart segment by segment.
 */
public class JsonPath {
    private final StringBuilder buffer = new StringBuilder();
    // Per segment, where it starts and whether it is an index.
    private final Deque<Integer> starts = new ArrayDeque<Integer>();
    private final Deque<Boolean> indexes = new ArrayDeque<Boolean>();

    public JsonPath(WriterConfig config) {
    }

    public StringBuilder getBuffer() {
        return buffer;
    }

    // Appends a segment as it is.
    public void push(String segment) {
        push(segment, false);
    }

    private void push(String segment, boolean index) {
        starts.push(buffer.length());
        indexes.push(index);
        buffer.append(segment);
    }

    public void pushKey(String key) {
        push("/" + key);
    }

    public void pushIndex(int index) {
        push("[" + index + "]", true);
    }

    public void pushName(String name) {
        push("@" + name);
    }

    // Removes the last segment; nothing when there is none.
    public void pop() {
        if (!starts.isEmpty()) {
            buffer.setLength(starts.pop());
            indexes.pop();
        }
    }

    public void clear() {
        buffer.setLength(0);
        starts.clear();
        indexes.clear();
    }

    public int length() {
        return buffer.length();
    }

    // Whether the last segment is an index.
    public boolean isArray() {
        return !indexes.isEmpty() && indexes.peek();
    }

    @Override
    public String toString() {
        return buffer.toString();
    }
}
