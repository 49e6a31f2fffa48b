package FenviDor;

import java.sql.Types;
import java.util.Hashtable;

/**
 * The provider's knowledge of a connection's tables and columns, and the reading of conditions and literals.
 */
final class PropertyParser {

    private PropertyParser() {
    }

    static ModuleContext getContext(RequestContext context) {
        return connection(context).getModuleContext();
    }

    private static ProviderConnection connection(RequestContext context) {
        return (ProviderConnection) context.getAttribute("connection");
    }

    private static boolean isV8(ProviderConnection connection) {
        return SettingsUtil.equalsIgnoreCase(connection.getProperty("Schema"), "suitecrmv8");
    }

    static Object getProperty(ModuleContext context, String name) {
        return context.get(name);
    }

    static void setProperty(ModuleContext context, String name, Object value) {
        context.put(name, value);
    }

    static void removeProperty(ModuleContext context, String name) {
        context.remove(name);
    }

    /**
     * The table among the modules the v4 API offers: named by the module's label (its key when UseDisplayNames
     * is false), with its key as moduleName and other:internalTableName. A table not found is an error when
     * strict; otherwise (and on v8, which has no module list) the name stands for both.
     */
    static TableInfo findTable(RequestContext context, String table, boolean strict) throws ODataException {
        ProviderConnection connection = connection(context);
        if (!isV8(connection)) {
            EntryList modules = (EntryList) getProperty(getContext(context), "SUITECRM_MODULES");
            if (modules == null) {
                modules = connection.getAvailableModules(connection.getSessionId(), connection.getServiceUrl(), null, true);
                setProperty(getContext(context), "SUITECRM_MODULES", modules);
            }
            boolean displayNames = SettingsUtil.toBoolean(connection.getProperty("UseDisplayNames"), true);
            for (EntryItem module : modules) {
                String name = displayNames ? module.getName() : module.getValue("Id");
                if (SettingsUtil.equalsIgnoreCase(name, table)) {
                    return tableInfo(name, module.getValue("Id"));
                }
            }
            if (strict) {
                throw ErrorFactory.create("Table", "The table {0} does not exist.", new Object[] {table});
            }
        }
        return tableInfo(table, table);
    }

    private static TableInfo tableInfo(String name, String module) {
        ConfigNode properties = new ConfigNode();
        properties.set("moduleName", module);
        properties.set("other:internalTableName", module);
        return new TableInfo(name, properties);
    }

    // The columns of the table, loaded once per connection: from /meta/fields on v8, else by get_module_fields.
    static ColumnDefinitions loadModule(RequestContext context, String table) throws ODataException {
        String key = "COLUMNS:" + SettingsUtil.normalizeKey(table);
        ColumnDefinitions columns = (ColumnDefinitions) getProperty(getContext(context), key);
        if (columns == null) {
            RecordSet rs = new RecordSet(context, table);
            if (isV8(connection(context))) {
                SuiteCrmFieldLoader loader = new SuiteCrmFieldLoader();
                loader.connection = rs;
                loader.tableName = table;
                loader.baseUrl = connection(context).getSiteUrl() + "/Api/V8";
                loader.load();
            } else {
                new ModuleFieldsReader().loadColumns(rs);
            }
            columns = rs.getColumns();
            setProperty(getContext(context), key, columns);
        }
        return columns;
    }

    // Maps the column's value of the attribute to the column's name.
    static void addFieldMapping(String attribute, Hashtable fields, ColumnInfo column) {
        fields.put(column.getProperty(attribute), column.getName());
    }

    /**
     * Reads a comparison of a known column (on the left) with a literal, or with a list for IN and NOT IN.
     * False when the comparison has another shape.
     */
    static boolean parseCondition(BinaryCondition condition, ParsedOperand left, ParsedOperand right, ColumnDefinitions columns,
                                  OperatorType operator, String prefix) {
        if (!(condition.getLeft() instanceof ColumnExpression) || columns == null || !columns.hasColumn(condition.getLeft().getName())) {
            return false;
        }
        left.name = condition.getLeft().getName();
        left.column = columns.getColumn(left.name);
        if (condition.getRight() instanceof SqlLiteral) {
            parseLiteral((SqlLiteral) condition.getRight(), right);
            return true;
        }
        return condition.getRight() instanceof ExpressionList && (operator == OperatorType.IN || operator == OperatorType.NOT_IN);
    }

    // The literal's text (the bound value of a parameter), null for NULL.
    static void parseLiteral(SqlLiteral literal, ParsedOperand operand) {
        operand.value = literal.getValue().isNull() ? null : ValueFormatter.toText(literal.getValue());
    }

    // How a value of the java.sql.Types code is written in JSON.
    static int toParameterType(int sqlType, int def) {
        switch (sqlType) {
            case Types.NUMERIC: case Types.DECIMAL: case Types.INTEGER: case Types.SMALLINT: case Types.FLOAT: case Types.REAL:
            case Types.DOUBLE: case Types.BIGINT: case Types.TINYINT:
                return ValueKind.NUMBER;
            case Types.BOOLEAN: case Types.BIT:
                return ValueKind.BOOLEAN;
            default:
                return def;
        }
    }
}
