package FenviDor;

/**
 * A response that reports an error.
 */
public class ErrorResponse extends Response {
    private final ErrorInfo error;

    public ErrorResponse(HandlerContext context, ErrorInfo error) {
        this.error = error;
    }

    public ErrorInfo getError() {
        return error;
    }
}
