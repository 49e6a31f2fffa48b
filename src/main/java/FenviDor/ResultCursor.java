package FenviDor;

/**
 * A cursor over the rows of a result.
 */
public interface ResultCursor {
    boolean next() throws Exception;

    boolean previous() throws Exception;

    // Moves to the row at the index, from 0.
    boolean moveTo(int index) throws Exception;

    void close() throws Exception;

    ColumnInfo[] getColumns() throws Exception;

    Object getValue(int index) throws Exception;

    // The value converted to the java.sql.Types code.
    Object getConvertedValue(int index, int targetType) throws Exception;

    int getColumnCount();

    // The rows an update changed; -1 for a query.
    int getUpdateCount() throws Exception;

    void setListener(CursorListener listener);
}
