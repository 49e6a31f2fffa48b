package FenviDor;

/**
 * The base of the SQL dialects.
 */
public abstract class SqlDialect implements Dialect {
}
