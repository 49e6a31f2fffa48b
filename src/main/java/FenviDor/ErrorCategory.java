package FenviDor;

/**
 * The area an error belongs to.
 */
public enum ErrorCategory {
    SQL, CORE
}
