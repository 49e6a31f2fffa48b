package FenviDor;

/**
 * Stand-in for the third-party component library: the events of the TLS engine component.
 */
public interface TlsEventListener {
    void onMessage(int id, String text);
    void onResponse(String command, int code, String text);
    void onDataReceived(byte[] buf, boolean lastChunk);
    void onInfo(int frameType, String infoText);
    void onError(int code, String msg);
    void onDisconnected();
    void onTrace(byte[] info, String processID, String threadID, String typeName, boolean[] ctl);
    void onText(String data);
}
