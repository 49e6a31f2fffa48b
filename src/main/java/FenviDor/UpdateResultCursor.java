package FenviDor;

import java.util.ArrayList;

/**
 * The result of an update: no rows, and the number of rows it changed.
 */
public class UpdateResultCursor extends RowsResult {
    private final int count;

    public UpdateResultCursor(int count) {
        super(new ColumnInfo[0], new ArrayList<ConfigNode>(), null);
        this.count = count;
    }

    @Override
    public int getUpdateCount() {
        return count;
    }
}
