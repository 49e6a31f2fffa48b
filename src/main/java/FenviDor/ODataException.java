package FenviDor;

/**
 * The checked exception of the provider; the code tells where it came from ("Function", "500", ...).
 */
public class ODataException extends Exception {
    private String code;

    public ODataException() {
    }

    public ODataException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
