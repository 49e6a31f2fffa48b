package FenviDor;

/**
 * The checked exception of the provider.
 */
public class ODataException extends Exception {
}
