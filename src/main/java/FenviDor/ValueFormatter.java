package FenviDor;

/**
 * Formats a value as text.
 */
interface ValueFormatter {
    String format(Object value);

    // The text of a literal value, without quotes.
    static String toText(SqlValue value) {
        return value == null ? null : value.getText();
    }
}
