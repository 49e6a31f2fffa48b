package FenviDor;

/**
 * Stand-in for the host server's provider of request handlers.
 */
public class HandlerProvider {
}
