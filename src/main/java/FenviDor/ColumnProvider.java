package FenviDor;

/**
 * Lists the columns of the tables of a data source.
 */
public interface ColumnProvider {
    ColumnInfo[] getColumns(String catalog, String schema, String table) throws Exception;
}
