package FenviDor;

/**
 * Reads and converts provider errors.
 */
final class ErrorUtil {

    private ErrorUtil() {
    }

    static String getErrorCode(ODataException e) {
        return e.getCode();
    }

    // The error as a SuiteCrmException, keeping its code, message and cause.
    static SuiteCrmException toSuiteCrmException(Throwable e) {
        if (e instanceof SuiteCrmException) {
            return (SuiteCrmException) e;
        }
        SuiteCrmException converted = new SuiteCrmException(
            e instanceof ODataException ? ((ODataException) e).getCode() : null, SettingsUtil.getErrorMessage(e));
        converted.initCause(e);
        return converted;
    }
}
