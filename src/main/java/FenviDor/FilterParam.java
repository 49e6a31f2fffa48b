package FenviDor;

/**
 * A filter of a v8 request: column, operator and value.
 */
public class FilterParam {
    private final String column;
    private final OperatorType operator;
    private final String value;
    private final ColumnInfo type;
    private String jsonPath;

    public FilterParam(String column, OperatorType operator, String value, ColumnInfo type) {
        this.column = column;
        this.operator = operator;
        this.value = value;
        this.type = type;
    }

    public String getColumn() {
        return column;
    }

    public OperatorType getOperator() {
        return operator;
    }

    public String getValue() {
        return value;
    }

    public ColumnInfo getType() {
        return type;
    }

    // Where the column's value stands in the response.
    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }
}
