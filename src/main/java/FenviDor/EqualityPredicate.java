package FenviDor;

/**
 * A column equal to a value.
 */
public class EqualityPredicate extends BinaryCondition {

    public EqualityPredicate(ColumnExpression column, SqlExpression value) {
        super(column, "=", value);
    }
}
