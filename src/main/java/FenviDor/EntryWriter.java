/*
 * Passes column metadata to a ColumnWriter, either one column at a time in array order or as a
 * whole vector in a single writeAll call.
 */
package FenviDor;

import java.util.Vector;

public class EntryWriter
{
    ColumnWriter writer = null;
    
    /** Creates a new instance of EntryWriter */
    public EntryWriter(ColumnWriter writer)
    {
        this.writer = writer;
    }
    
    public void writeEntries(ColumnInfo[] cols)
    {
        for ( int i = 0; i < cols.length; i ++ ) {
            writer.write(cols[i]);
        }    
    }
    
    
    public void writeAll(Vector col) throws Exception {
        this.writer.writeAll(col);
    }

}
