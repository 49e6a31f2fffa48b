package FenviDor;

/**
 * Data type whose size argument and flags are fixed; only the two labels vary.
 */
public class BinaryType extends DataType {
    /**
     * Public constructor.
     *
     * @param jdbcLabel first type label
     * @param netLabel  second type label
     */
    public BinaryType(Object jdbcLabel, Object netLabel) {
        super(jdbcLabel, netLabel, 8);
        setFlags(192);
    }
}
