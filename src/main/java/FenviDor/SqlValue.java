package FenviDor;

/**
 * A typed literal value.
 */
public class SqlValue {
    private final LiteralType type;
    private final String text;

    public SqlValue(LiteralType type, String text) {
        this.type = type;
        this.text = text;
    }

    public LiteralType getType() {
        return type;
    }

    public boolean isNull() {
        return type == LiteralType.NULL;
    }

    public String getText() {
        return text;
    }
}
