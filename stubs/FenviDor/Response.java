package FenviDor;

/**
 * Stand-in for the host server's response to a request.
 */
public class Response {
}
