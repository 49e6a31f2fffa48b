package FenviDor;

import java.text.MessageFormat;

/**
 * Builds the provider's ODataExceptions from a code and a message pattern.
 */
final class ErrorFactory {

    private ErrorFactory() {
    }

    // The pattern filled with the arguments; without arguments the text stays as it is.
    static String message(String fmt, Object... args) {
        if (args == null || args.length == 0) {
            return fmt;
        }
        return MessageFormat.format(fmt.replace("'", "''"), args);
    }

    static ODataException create(String code, String fmt, Object[] args) {
        return new ODataException(code, message(fmt, args));
    }
}
