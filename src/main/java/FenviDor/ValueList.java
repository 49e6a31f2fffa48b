package FenviDor;

import java.util.ArrayList;

/**
 * The scalar members of the element being read, by name.
 */
public class ValueList {
    private final ArrayList<String[]> values = new ArrayList<String[]>();

    public void add(String name, String value) {
        values.add(new String[] {name, value});
    }

    public void clear() {
        values.clear();
    }

    public int size() {
        return values.size();
    }

    public String getName(int index) {
        return values.get(index)[0];
    }

    public String getValue(int index) {
        return values.get(index)[1];
    }
}
