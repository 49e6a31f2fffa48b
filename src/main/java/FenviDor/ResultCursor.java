package FenviDor;

/**
 * A cursor over the rows of a result.
 */
public interface ResultCursor {
    boolean next() throws Exception;

    Object getValue(int index) throws Exception;
}
