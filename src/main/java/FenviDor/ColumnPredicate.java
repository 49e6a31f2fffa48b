package FenviDor;

/**
 * A comparison of a column with a value.
 */
public class ColumnPredicate extends BinaryCondition {

    public ColumnPredicate(ColumnExpression column, String operator, SqlExpression value) {
        super(column, operator, value);
    }
}
