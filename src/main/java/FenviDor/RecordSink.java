package FenviDor;

/**
 * Receives the rows a JSON record writer finds: a row starts at the root path and ends there, and each value
 * comes with its key path, typed when the key was declared.
 */
public interface RecordSink {
    boolean isOpen();

    String getRootPath();

    void writeTypedValue(String key, String type, String value);

    void writeValue(String key, String value);

    void startRow();

    void endRow();
}
