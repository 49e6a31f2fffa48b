package FenviDor;

/**
 * Two conditions joined by AND or OR.
 */
public class LogicalCondition extends SqlCondition {
    private final LogicalOperator operator;
    SqlCondition left;
    SqlCondition right;

    public LogicalCondition(LogicalOperator operator, SqlCondition left, SqlCondition right) {
        this.operator = operator;
        this.left = left;
        this.right = right;
    }

    public LogicalOperator getOperator() {
        return operator;
    }

    public SqlCondition getLeft() {
        return left;
    }

    public SqlCondition getRight() {
        return right;
    }
}
