package FenviDor;

/**
 * A column reference, optionally qualified by a table and bound to the expression it stands for.
 */
public class ColumnExpression extends SqlExpression {
    private final TableReference table;
    private final SqlExpression source;

    public ColumnExpression(TableReference table, String name) {
        this(table, name, null);
    }

    public ColumnExpression(TableReference table, String name, SqlExpression source) {
        super(name, null);
        this.table = table;
        this.source = source;
    }

    @Override
    public TableReference getTable() {
        return table;
    }

    @Override
    public SqlExpression getExpression() {
        return source != null ? source : this;
    }
}
