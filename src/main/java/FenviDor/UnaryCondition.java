package FenviDor;

/**
 * An operator applied to one operand, such as NOT or EXISTS; the operand stands on the right.
 */
public class UnaryCondition extends BinaryCondition {

    public UnaryCondition(String operator, SqlExpression operand) {
        super(null, operator, operand);
    }

    public SqlExpression getOperand() {
        return getRight();
    }
}
