package FenviDor;

/**
 * A condition: a comparison, or conditions joined by AND or OR.
 */
public abstract class SqlCondition extends SqlExpression {

    protected SqlCondition() {
        super(null, null);
    }
}
