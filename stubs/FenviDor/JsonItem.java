package FenviDor;

/**
 * Stand-in for the third-party component library: one value of a parsed JSON text. Type 0 object, 1 array,
 * 2 string, 3 number, 4 boolean, 5 null.
 */
public class JsonItem {
    private final int type;
    private final String name;
    String value;
    final int depth;
    final int start;
    final int end;

    JsonItem(int type, String name, String value, int depth, int start, int end) {
        this.type = type;
        this.name = name;
        this.value = value;
        this.depth = depth;
        this.start = start;
        this.end = end;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
