package FenviDor;

/**
 * A SQL dialect of a database driver.
 */
public interface Dialect {
    String getDriverClassName();

    Dialect copy();

    String getIdentifierQuote();
}
