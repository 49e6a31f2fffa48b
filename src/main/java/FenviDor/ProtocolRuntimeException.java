package FenviDor;

/**
 * A component error passed on unchecked by a wrapper.
 */
public class ProtocolRuntimeException extends RuntimeException {

    public ProtocolRuntimeException(CheckedProtocolException cause) {
        super(cause.getMessage(), cause);
    }
}
