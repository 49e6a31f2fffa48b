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

    static ODataException create(int code, String fmt, Object[] args) {
        return create(String.valueOf(code), fmt, args);
    }

    static ODataException create(int code, ErrorCategory category, String fmt, Object[] args) {
        return create(code, fmt, args);
    }

    // The resource key names a translated text; there are no translations here, so the pattern given is used.
    static ODataException createLocalized(int code, ErrorCategory category, String[] resourceKey, String fmt, Object... args) {
        return create(code, fmt, args);
    }

    // The error with its cause kept.
    static ODataException wrap(Exception cause, int code, String fmt, Object[] args) {
        ODataException e = create(code, fmt, args);
        e.initCause(cause);
        return e;
    }

    static ODataException create(ErrorCategory category, String message) {
        return new ODataException(category.name(), message);
    }

    // The error as an ODataException: itself, or wrapped with the category as its code.
    static ODataException wrap(Exception cause, ErrorCategory category) {
        if (cause instanceof ODataException) {
            return (ODataException) cause;
        }
        ODataException e = create(category, SettingsUtil.getErrorMessage(cause));
        e.initCause(cause);
        return e;
    }
}
