package FenviDor;

import java.sql.Types;
import java.util.List;

/**
 * The metadata of a column, as properties: ColumnName, TableName, ColumnOrdinal, DataTypeName, IsKey,
 * IsNullable and others (other:truename, ...).
 */
public class ColumnInfo {
    private final ConfigNode properties;

    public ColumnInfo(ConfigNode properties) {
        this.properties = properties;
    }

    public String getName() {
        return properties.get("ColumnName");
    }

    public String getTableName() {
        return properties.get("TableName");
    }

    public int getOrdinal() {
        String ordinal = properties.get("ColumnOrdinal");
        return ordinal == null ? 0 : Integer.parseInt(ordinal.trim());
    }

    public boolean isKey() {
        return SettingsUtil.toBoolean(properties.get("IsKey"), false);
    }

    public boolean isNullable() {
        return SettingsUtil.toBoolean(properties.get("IsNullable"), true);
    }

    // The property, or null when it is not set.
    public String getProperty(String name) {
        return properties.get(name);
    }

    public String[] getAttributeNames() {
        List<String> names = properties.getNames();
        return names.toArray(new String[0]);
    }

    // The java.sql.Types code of DataTypeName.
    public int getSqlType() {
        String type = SettingsUtil.normalizeKey(properties.get("DataTypeName"));
        switch (type) {
            case "integer": return Types.INTEGER;
            case "double": return Types.DOUBLE;
            case "decimal": return Types.DECIMAL;
            case "boolean": return Types.BOOLEAN;
            case "date": return Types.DATE;
            case "datetime": return Types.TIMESTAMP;
            default: return Types.VARCHAR;
        }
    }
}
