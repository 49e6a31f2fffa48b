package FenviDor;

/**
 * A select: a query block or a union of selects.
 */
public abstract class SelectStatement extends QueryStatement implements OrderedStatement {
    private final ExpressionList<SortItem> orderBy = new ExpressionList<SortItem>();
    private int limit = -1;
    private int offset;

    protected SelectStatement(String name, ExpressionList<SqlExpression> columns, SqlCondition where) {
        super(StatementType.SELECT, name, columns, where);
    }

    public abstract TableReference getFrom();

    public abstract boolean isDistinct();

    // The conditions that the WHERE joins by AND.
    public ExpressionList<SqlCondition> getItems() {
        ExpressionList<SqlCondition> items = new ExpressionList<SqlCondition>();
        addConjuncts(getWhere(), items);
        return items;
    }

    private static void addConjuncts(SqlCondition condition, ExpressionList<SqlCondition> items) {
        if (condition instanceof LogicalCondition && ((LogicalCondition) condition).getOperator() == LogicalOperator.And) {
            addConjuncts(((LogicalCondition) condition).getLeft(), items);
            addConjuncts(((LogicalCondition) condition).getRight(), items);
        } else if (condition != null) {
            items.add(condition);
        }
    }

    @Override
    public ExpressionList<SortItem> getOrderBy() {
        return orderBy;
    }

    // The LIMIT, -1 when there is none.
    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
