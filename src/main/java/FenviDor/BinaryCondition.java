package FenviDor;

/**
 * Two operands and an operator: a comparison such as a = 1, or an arithmetic term in a select list.
 */
public class BinaryCondition extends SqlCondition {
    public static final BinaryCondition ALWAYS_FALSE =
        new BinaryCondition(new SqlLiteral(LiteralType.NUMBER, "1"), "=", new SqlLiteral(LiteralType.NUMBER, "0"));

    SqlExpression left;
    SqlExpression right;
    private final String operator;

    public BinaryCondition(SqlExpression left, String operator, SqlExpression right) {
        this.left = left;
        this.operator = operator;
        this.right = right;
    }

    public SqlExpression getLeft() {
        return left;
    }

    public SqlExpression getRight() {
        return right;
    }

    // The operator as written in SQL.
    public String getOperator() {
        return operator;
    }

    public OperatorType getOperatorType() {
        switch (operator.trim().toUpperCase().replaceAll("\\s+", " ")) {
            case "=": return OperatorType.EQUAL;
            case "!=": case "<>": return OperatorType.NOT_EQUAL;
            case ">": return OperatorType.BIGGER;
            case ">=": return OperatorType.BIGGER_EQUAL;
            case "<": return OperatorType.SMALLER;
            case "<=": return OperatorType.SMALLER_EQUAL;
            case "IS": return OperatorType.IS;
            case "IS NOT": return OperatorType.IS_NOT;
            case "IN": return OperatorType.IN;
            case "NOT IN": return OperatorType.NOT_IN;
            default: return OperatorType.OTHER;
        }
    }

    // The column compared: the left operand's, else the right one's, else null.
    public String getColumnName() {
        return left instanceof ColumnExpression ? left.getName()
            : right instanceof ColumnExpression ? right.getName() : null;
    }

    // Whether the right side is bound to a statement parameter.
    public boolean hasParameter() {
        return right instanceof SqlLiteral && ((SqlLiteral) right).getParameter() != null;
    }

    @Override
    public String getName() {
        return getColumnName() == null ? "" : getColumnName();
    }
}
