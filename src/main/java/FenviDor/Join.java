package FenviDor;

/**
 * A join to the next table of a FROM clause.
 */
public class Join {
    private TableReference table;
    private final SqlCondition condition;

    public Join(TableReference table, SqlCondition condition) {
        this.table = table;
        this.condition = condition;
    }

    public TableReference getTable() {
        return table;
    }

    public void setTable(TableReference table) {
        this.table = table;
    }

    public SqlCondition getCondition() {
        return condition;
    }
}
