package FenviDor;

/**
 * Where a request handler may record the errors it met.
 */
public class ErrorLedger {
}
