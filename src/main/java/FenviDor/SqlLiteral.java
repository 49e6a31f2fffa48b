package FenviDor;

/**
 * A literal in a SQL statement.
 */
public class SqlLiteral extends SqlExpression {
    private final SqlValue value;
    private final String parameter;

    public SqlLiteral(LiteralType type, String text) {
        this(type, text, null);
    }

    // A literal bound to a statement parameter; text is the bound value.
    public SqlLiteral(LiteralType type, String text, String parameter) {
        super(null, null);
        this.value = new SqlValue(type, text);
        this.parameter = parameter;
    }

    public String getParameter() {
        return parameter;
    }

    // The literal as SQL: NULL, a number, or quoted text.
    public String getSqlText() {
        switch (value.getType()) {
            case NULL: return "NULL";
            case NUMBER: return value.getText();
            default: return "'" + value.getText().replace("'", "''") + "'";
        }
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
