package FenviDor;

/**
 * Formats a value as text.
 */
interface ValueFormatter {
    String format(Object value);
}
