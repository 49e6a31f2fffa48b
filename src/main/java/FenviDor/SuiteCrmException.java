package FenviDor;

/**
 * An error of the SuiteCRM API, marked as fatal or not and as recoverable or not.
 */
public class SuiteCrmException extends ODataException {
    private boolean fatal = true;
    private boolean recoverable = true;

    public SuiteCrmException(String code, String message) {
        super(code, message);
    }

    public SuiteCrmException setFatal(boolean fatal) {
        this.fatal = fatal;
        return this;
    }

    public boolean isFatal() {
        return fatal;
    }

    public void setRecoverable(boolean recoverable) {
        this.recoverable = recoverable;
    }
}
