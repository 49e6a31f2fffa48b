package FenviDor;

/**
 * Stand-in for the third-party component library: the events of the protocol engine component.
 */
public interface ProtocolEventListener {
    void onFlag(String key, boolean data);
    void onFlags(String key, boolean[] data);
    void onValue(String key, int index, String data);
    void onValues(String key, int index, boolean[] data);
    void onNamedValue(String key, int index, String data);
    void onText(String data);
    void onIndexedValue(String key, int index, String data);
    void onTriple(String key, int index, String dataA, String dataB);
    void onBinary(String key, byte[] data, String dataA, String dataB, String dataC, boolean[] dataD);
    void onLargeEvent(String key, String dataA, String dataB, int[] dataC, String[] dataD, String[] dataE, String[] dataF);
    void onPair(String key, String data);
    void onNotice(String data);
    void onLongBinary(String key, long length, byte[] data);
}
