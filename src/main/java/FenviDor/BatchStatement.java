package FenviDor;

/**
 * A statement of a batch.
 */
public interface BatchStatement {
    ResultCursor execute(Object[] parameters) throws Exception;

    void close() throws Exception;
}
