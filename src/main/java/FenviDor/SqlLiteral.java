package FenviDor;

/**
 * A literal in a SQL statement.
 */
public class SqlLiteral {
    private final SqlValue value;

    public SqlLiteral(LiteralType type, String text) {
        this.value = new SqlValue(type, text);
    }

    public SqlValue getValue() {
        return value;
    }

    public String getText() {
        return value.getText();
    }
}
