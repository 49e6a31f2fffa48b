package FenviDor;

/**
 * Stand-in for the third-party component library: the events of the FTP client component.
 */
public interface FtpEventSink {
    void onProgress(int aValue);
}
