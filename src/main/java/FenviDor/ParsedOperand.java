package FenviDor;

/**
 * One side of a comparison as the provider reads it: a column, or a value.
 */
public class ParsedOperand {
    public String value;
    String name;
    ColumnInfo column;

    public ColumnInfo getColumn() {
        return column;
    }

    public String getName() {
        return name;
    }
}
