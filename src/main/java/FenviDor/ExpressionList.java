package FenviDor;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list of expressions or items: a select list, an argument list, an IN list, an ORDER BY.
 */
public class ExpressionList<T> extends SqlExpression implements Iterable<T> {
    private final ArrayList<T> items = new ArrayList<T>();

    public ExpressionList() {
        super(null, null);
    }

    public void add(T item) {
        items.add(item);
    }

    public T get(int index) {
        return items.get(index);
    }

    public void set(int index, T item) {
        items.set(index, item);
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }

    public SqlExpression[] getItems() {
        return items.toArray(new SqlExpression[0]);
    }
}
