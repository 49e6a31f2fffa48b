package FenviDor;

/**
 * The error a response reports.
 */
public class ErrorInfo {
    public static final Factory FACTORY = new Factory();
    private final String message;

    ErrorInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Makes the error of an exception: its message, or its class name when it has none.
     */
    public static class Factory {
        public ErrorInfo create(Throwable error) {
            return new ErrorInfo(SettingsUtil.getErrorMessage(error));
        }
    }
}
