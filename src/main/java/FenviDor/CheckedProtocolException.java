package FenviDor;

/**
 * The checked error of the protocol and crypto components, with an optional code.
 */
public class CheckedProtocolException extends Exception {
    private final int code;

    public CheckedProtocolException(String message) {
        this(0, message);
    }

    public CheckedProtocolException(int code, String message) {
        super(message);
        this.code = code;
    }
}
