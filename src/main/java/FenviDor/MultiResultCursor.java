package FenviDor;

/**
 * A cursor over several results, one after the other.
 */
public interface MultiResultCursor extends ResultCursor {
    // Moves to the next result; false when there is none.
    boolean nextResult() throws ODataException;

    boolean isUpdateResult();
}
