package FenviDor;

import java.util.ArrayList;

/**
 * A list of items.
 */
public class BaseList<T> {
    protected ArrayList<T> items = new ArrayList<T>();

    public void add(T item) {
        items.add(item);
    }

    public void clear() {
        items.clear();
    }

    public int size() {
        return items.size();
    }
}
