package FenviDor;

/**
 * A row set's command parameters, over the JDK's base row set.
 */
public class BaseRowSet extends javax.sql.rowset.BaseRowSet {

    public BaseRowSet() {
        initParams();
    }
}
