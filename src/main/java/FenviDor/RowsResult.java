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
        current = Math.min(current + 1, rows.size());
        return current < rows.size();
    }

    @Override
    public Object getValue(int index) {
        return rows.get(current).get(schema[index].getName());
    }
}
