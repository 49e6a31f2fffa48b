package FenviDor;

/**
 * A data type with its JDBC and .NET labels, its size code and its flags.
 */
public class DataType {
    protected final Object jdbcLabel;
    protected final Object netLabel;
    protected final int size;
    protected int flags;

    public DataType(Object jdbcLabel, Object netLabel, int size) {
        this.jdbcLabel = jdbcLabel;
        this.netLabel = netLabel;
        this.size = size;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }
}
