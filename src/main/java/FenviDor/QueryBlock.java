package FenviDor;

/**
 * A SELECT ... FROM ... WHERE ... GROUP BY ... HAVING block.
 */
public class QueryBlock extends SelectStatement {
    private final ExpressionList<SqlExpression> groupBy = new ExpressionList<SqlExpression>();
    private TableReference from;
    private SqlCondition having;
    private boolean distinct;
    private ExpressionList<SqlCondition> predicates;

    public QueryBlock(ExpressionList<SqlExpression> columns, TableReference from, SqlCondition where) {
        this(null, columns, from, where);
    }

    private QueryBlock(String name, ExpressionList<SqlExpression> columns, TableReference from, SqlCondition where) {
        super(name, columns, where);
        this.from = from;
    }

    // The block that stands for a result table of that name.
    public static QueryBlock forName(String name) {
        return new QueryBlock(name, new ExpressionList<SqlExpression>(), null, null);
    }

    // The explicit name, else the name of the FROM table.
    @Override
    public String getName() {
        return super.getName() != null || from == null ? super.getName() : from.getName();
    }

    public TableReference getResultTable() {
        return new TableReference(null, null, getName());
    }

    public QueryBlock getProjection() {
        return this;
    }

    @Override
    public TableReference getFrom() {
        return from;
    }

    public void setFrom(TableReference from) {
        this.from = from;
    }

    public ExpressionList<SqlExpression> getGroupBy() {
        return groupBy;
    }

    public SqlCondition getHaving() {
        return having;
    }

    public void setHaving(SqlCondition having) {
        this.having = having;
    }

    @Override
    public boolean isDistinct() {
        return distinct;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public boolean hasAggregates() {
        for (SqlExpression column : getColumns()) {
            if (column.isAggregate()) {
                return true;
            }
        }
        return false;
    }

    // The predicates left for local evaluation: the WHERE conjuncts unless others were set.
    public ExpressionList<SqlCondition> getPredicates() {
        return predicates != null ? predicates : getItems();
    }

    public void setPredicates(ExpressionList<SqlCondition> predicates, boolean filtered) {
        this.predicates = predicates;
    }
}
