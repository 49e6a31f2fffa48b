package FenviDor;

import java.util.Vector;

/**
 * Writes column descriptions.
 */
public interface ColumnWriter {
    void write(ColumnInfo column);

    void writeAll(Vector columns) throws Exception;
}
