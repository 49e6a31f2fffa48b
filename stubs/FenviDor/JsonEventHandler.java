package FenviDor;

/**
 * Stand-in for the third-party component library: the events of the JSON parser component.
 */
public interface JsonEventHandler {
    void beginObject(String name);
    void endObject();
    void beginArray(String name);
    void valueAt(int index, String key);
    void addString(String name);
    void addBoolean(String name);
    void endArray();
    void addNull(String name);
}
