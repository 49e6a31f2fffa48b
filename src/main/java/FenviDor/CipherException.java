package FenviDor;

/**
 * An error of a cipher factory or context.
 */
class CipherException extends Exception {

    CipherException(String message) {
        super(message);
    }
}
