package FenviDor;

/**
 * The kind of a SQL statement.
 */
public enum StatementType {
    SELECT, INSERT, UPDATE, DELETE
}
