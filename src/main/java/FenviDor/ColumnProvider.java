package FenviDor;

/**
 * Lists the columns of the tables of a data source.
 */
public interface ColumnProvider {
    ColumnInfo[] getColumns(String catalog, String schema, String table) throws Exception;

    TableInfo[] getTables(String catalog, String schema, String table) throws Exception;

    ColumnInfo[] getPrimaryKeys(String catalog, String schema, String table) throws Exception;

    // kind 2: the foreign keys the table holds (its imported keys).
    BaseForeignKeyInfo[] getForeignKeys(String catalog, String schema, String table, int kind) throws Exception;
}
