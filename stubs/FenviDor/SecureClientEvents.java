package FenviDor;

/**
 * Stand-in for the third-party component library: the events of the secure client component.
 */
public interface SecureClientEvents {
    void onMessage(String aValue, int aKey, String aVector);
    void onStatus(int aValue);
    void onError(int aValue, String aVector);
    void onLog(String aValue);
    void onWarning(int aValue, String aVector);
    void onHostKey(byte[] aValue, String aKey, String aVector, String aData, boolean[] aConfiguration);
    void onBanner(String aValue);
    void onProgress(int aValue);
    void onTransfer(int aValue, long aVector, int aData, byte[] aConfiguration);
}
