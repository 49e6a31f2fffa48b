package FenviDor;

/**
 * A statement with an ORDER BY.
 */
public interface OrderedStatement {
    ExpressionList<SortItem> getOrderBy();
}
