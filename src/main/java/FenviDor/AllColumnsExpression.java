package FenviDor;

/**
 * The * of a select list.
 */
public class AllColumnsExpression extends ColumnExpression {

    public AllColumnsExpression(TableReference table) {
        super(table, "*");
    }
}
