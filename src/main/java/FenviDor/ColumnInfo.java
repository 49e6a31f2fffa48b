package FenviDor;

/**
 * The metadata of a column, as properties: ColumnName, TableName, ColumnOrdinal, DataTypeName, IsKey,
 * IsNullable and others.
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
}
