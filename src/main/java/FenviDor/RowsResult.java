package FenviDor;

import java.util.List;

/**
 * A cursor over rows held as records; the schema names the columns.
 */
public class RowsResult implements ResultCursor {
    private final ColumnInfo[] schema;
    private final List<ConfigNode> rows;
    private int current = -1;

    public RowsResult(ColumnInfo[] schema, List<ConfigNode> rows, ConfigNode options) {
        this.schema = schema;
        this.rows = rows;
    }

    @Override
    public boolean next() {
        return moveTo(current + 1);
    }

    @Override
    public boolean previous() {
        return moveTo(current - 1);
    }

    @Override
    public boolean moveTo(int index) {
        current = Math.max(-1, Math.min(index, rows.size()));
        return current >= 0 && current < rows.size();
    }

    @Override
    public void close() {
        current = rows.size();
    }

    @Override
    public ColumnInfo[] getColumns() {
        return schema;
    }

    @Override
    public Object getValue(int index) {
        return rows.get(current).get(schema[index].getName());
    }

    // The values are text; no conversion is made.
    @Override
    public Object getConvertedValue(int index, int targetType) {
        return getValue(index);
    }

    @Override
    public int getColumnCount() {
        return schema.length;
    }

    @Override
    public int getUpdateCount() {
        return -1;
    }

    @Override
    public void setListener(CursorListener listener) {
    }
}
