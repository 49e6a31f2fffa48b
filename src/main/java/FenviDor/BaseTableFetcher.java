package FenviDor;

/**
 * Fetches the rows of an information-schema table from the known databases; the first two arguments, when
 * literals, filter by database and by table.
 */
public abstract class BaseTableFetcher {
    protected final NamedExpressionList sourceDatabases;
    protected final String databaseFilter;
    protected final String tableFilter;
    protected ColumnInfo[] schema;
    protected ConfigNode options;
    protected EventLogger logger;
    protected String logSource = getClass().getSimpleName();

    protected BaseTableFetcher(NamedExpressionList sourceDatabases, SqlExpression[] arguments) {
        this.sourceDatabases = sourceDatabases;
        this.databaseFilter = literalText(arguments, 0);
        this.tableFilter = literalText(arguments, 1);
    }

    private static String literalText(SqlExpression[] arguments, int index) {
        return arguments != null && arguments.length > index && arguments[index] instanceof SqlLiteral
            ? ((SqlLiteral) arguments[index]).getText() : null;
    }

    // The schema of the given column names, in order.
    protected static ColumnInfo[] columns(String... names) {
        ColumnInfo[] columns = new ColumnInfo[names.length];
        for (int i = 0; i < names.length; i++) {
            ConfigNode column = new ConfigNode();
            column.set("ColumnName", names[i]);
            column.set("ColumnOrdinal", String.valueOf(i + 1));
            columns[i] = new ColumnInfo(column);
        }
        return columns;
    }

    public abstract ResultCursor execute() throws Exception;
}
