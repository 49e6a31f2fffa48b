package FenviDor;

import java.util.ArrayList;

/**
 * A group of a clause: a first and second expression, its items and the conditions added before any item.
 */
public class ExpressionGroup extends ExpressionItem {
    private final ArrayList<ExpressionItem> items = new ArrayList<ExpressionItem>();

    public ArrayList<ExpressionItem> getItems() {
        return items;
    }
}
