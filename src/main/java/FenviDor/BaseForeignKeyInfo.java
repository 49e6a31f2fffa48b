package FenviDor;

/**
 * A column of a foreign key and the column it refers to.
 */
public class BaseForeignKeyInfo {
    private final String name;
    private final String tableName;
    private final String columnName;
    private final int ordinal;
    private final String referencedTableName;
    private final String referencedColumnName;

    public BaseForeignKeyInfo(String name, String tableName, String columnName, int ordinal,
                              String referencedTableName, String referencedColumnName) {
        this.name = name;
        this.tableName = tableName;
        this.columnName = columnName;
        this.ordinal = ordinal;
        this.referencedTableName = referencedTableName;
        this.referencedColumnName = referencedColumnName;
    }

    public String getName() {
        return name;
    }

    public String getTableName() {
        return tableName;
    }

    public String getColumnName() {
        return columnName;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public String getReferencedTableName() {
        return referencedTableName;
    }

    public String getReferencedColumnName() {
        return referencedColumnName;
    }
}
