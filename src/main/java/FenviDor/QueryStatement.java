package FenviDor;

/**
 * A SELECT, INSERT, UPDATE or DELETE on a table: its columns (or column = value pairs) and its WHERE.
 */
public class QueryStatement extends SqlStatement {
    private final StatementType statementType;
    private final String name;
    private ExpressionList<SqlExpression> columns;
    private SqlCondition where;

    public QueryStatement(StatementType statementType, String name, ExpressionList<SqlExpression> columns, SqlCondition where) {
        super(null);
        this.statementType = statementType;
        this.name = name;
        this.columns = columns;
        this.where = where;
    }

    public StatementType getStatementType() {
        return statementType;
    }

    // The table the statement works on.
    public String getName() {
        return name;
    }

    public ExpressionList<SqlExpression> getColumns() {
        return columns;
    }

    public void setColumns(ExpressionList<SqlExpression> columns) {
        this.columns = columns;
    }

    public SqlCondition getWhere() {
        return where;
    }

    public void setWhere(SqlCondition where) {
        this.where = where;
    }
}
