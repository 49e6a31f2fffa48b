package FenviDor;

/**
 * Stand-in for the third-party component library: the events of the zip cipher component.
 */
public interface ZipCipherEvents {
    void onError(int code, String text);
    void onEntryInfo(String local, String algorithm, String mode, String[] aliases);
    void onProgress(long totalBytes, int totalMessages, int totalCharsets, boolean[] charsetIds);
    void onFileStart(String data, String inFileName, String outFileName);
    void onFileEnd(String data, String inFileName, String outFileName, String charset);
    void onLog(String text);
    void onOverwrite(String encBlob, String encString, int compLevel);
}
