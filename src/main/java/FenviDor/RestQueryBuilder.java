package FenviDor;

import java.util.Arrays;
import java.util.Hashtable;

/**
 * Collects what a SuiteCRM request can carry of a statement: the filters, one per column, the fields and the
 * sort; subclasses build the request from them.
 */
public class RestQueryBuilder {
    protected ConfigNode settings;
    protected ColumnDefinitions columns;
    protected StatementType operation;
    protected Hashtable<String, FilterParam> filters = new Hashtable<String, FilterParam>();
    protected int pageNumber = 1;
    protected int pageSize = 100;
    protected String tableName;
    protected String url;

    public String buildUrl() throws ODataException {
        return url;
    }

    /**
     * Takes the comparison of a column (on the right when valueFirst) with a value when the column is known,
     * supports the operator (other:supportedoperators), has no filter yet and the value is not null.
     */
    public boolean acceptCondition(OperatorType operator, ParsedOperand left, ParsedOperand right, boolean valueFirst) throws ODataException {
        ParsedOperand column = valueFirst ? right : left;
        String value = (valueFirst ? left : right).value;
        ColumnInfo info = columns.getColumn(column.getName());
        String key = SettingsUtil.normalizeKey(column.getName());
        if (info == null || value == null || filters.containsKey(key)
            || !Arrays.asList(SettingsUtil.prepareValue(info.getProperty("other:supportedoperators")).split(",")).contains(symbol(operator))) {
            return false;
        }
        FilterParam filter = new FilterParam(column.getName(), operator, value, info);
        filters.put(key, filter);
        appendJsonPath(filter);
        return true;
    }

    private static String symbol(OperatorType operator) {
        switch (operator) {
            case EQUAL: return "=";
            case NOT_EQUAL: return "!=";
            case BIGGER: return ">";
            case BIGGER_EQUAL: return ">=";
            case SMALLER: return "<";
            case SMALLER_EQUAL: return "<=";
            default: return null;
        }
    }

    // Offers each item of the select list to acceptField().
    public void buildFields(ExpressionList<SqlExpression> list) throws ODataException {
        for (SqlExpression field : list) {
            acceptField(field);
        }
    }

    public boolean acceptField(SqlExpression field) throws ODataException {
        return true;
    }

    public boolean acceptSort(SortItem item) throws ODataException {
        return false;
    }

    public void appendJsonPath(FilterParam field) throws ODataException {
        field.setJsonPath("/json/" + field.getColumn());
    }

    // The OFFSET of a select, or "" when it has none.
    public String computeOffset(QueryStatement query) {
        int offset = query instanceof SelectStatement ? ((SelectStatement) query).getOffset() : 0;
        return offset > 0 ? String.valueOf(offset) : "";
    }
}
