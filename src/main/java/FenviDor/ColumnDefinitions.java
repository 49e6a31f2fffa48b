package FenviDor;

import java.util.List;

/**
 * The columns of a module, found by name ignoring case.
 */
public class ColumnDefinitions {
    private final List<ColumnInfo> columns;

    public ColumnDefinitions(List<ColumnInfo> columns) {
        this.columns = columns;
    }

    // The column, or null.
    public ColumnInfo getColumn(String name) {
        for (ColumnInfo column : columns) {
            if (SettingsUtil.equalsIgnoreCase(column.getName(), name)) {
                return column;
            }
        }
        return null;
    }

    public List<ColumnInfo> getColumnList() {
        return columns;
    }

    public boolean hasColumn(String name) {
        return getColumn(name) != null;
    }

    public String getColumnProperty(String name, String property) {
        return hasColumn(name) ? getColumn(name).getProperty(property) : null;
    }

    public int getSqlType(String name) {
        return getColumn(name).getSqlType();
    }

    public boolean isKeyColumn(String name) {
        return hasColumn(name) && getColumn(name).isKey();
    }

    // The name the API knows the column by.
    public String resolveName(String name) {
        String internal = getColumnProperty(name, "other:internalColumnName");
        String trueName = getColumnProperty(name, "other:truename");
        return internal != null ? internal : trueName != null ? trueName : name;
    }
}
