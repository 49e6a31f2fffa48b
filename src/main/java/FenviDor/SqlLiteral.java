package FenviDor;

/**
 * A literal in a SQL statement.
 */
public class SqlLiteral extends SqlExpression {
    private final SqlValue value;

    public SqlLiteral(LiteralType type, String text) {
        super(null, null);
        this.value = new SqlValue(type, text);
    }

    @Override
    public SqlValue getValue() {
        return value;
    }

    @Override
    public boolean isValue() {
        return true;
    }

    public String getText() {
        return value.getText();
    }
}
