package FenviDor;

/**
 * An ORDER BY item.
 */
public class SortItem {
    SqlExpression expression;
    private final SortOrder order;

    public SortItem(SqlExpression expression, SortOrder order) {
        this.expression = expression;
        this.order = order;
    }

    public String getColumnName() {
        return expression.getName();
    }

    public SortOrder getOrder() {
        return order;
    }
}
