package FenviDor;

/**
 * Loads the columns of a table into its record set.
 */
public interface ResultListener {
    void loadColumns(RecordSet rs) throws ODataException;
}
