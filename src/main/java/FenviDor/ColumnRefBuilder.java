package FenviDor;

/**
 * Builds a column that refers to a select item by its alias, bound to the item's expression.
 */
public class ColumnRefBuilder {
    private SelectColumn column;
    private TableReference table;

    public ColumnRefBuilder column(SelectColumn column) {
        this.column = column;
        return this;
    }

    public ColumnRefBuilder table(TableReference table) {
        this.table = table;
        return this;
    }

    public ColumnExpression build() {
        return new ColumnExpression(table, column.getAlias(), column.getExpression());
    }
}
