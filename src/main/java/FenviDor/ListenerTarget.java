package FenviDor;

/**
 * Receives the events a ForwardingListener passes on.
 */
public interface ListenerTarget {
    void onCount(int count);

    void onPair(int code, String text);

    void onTriple(int level, String a, String b);

    void onRange(int level, long delta, long total, int type);

    void onBlock(byte[] source, String c, String m, String p, boolean[] modes);

    void onName(String name);

    void onLevel(int level);

    void onData(int count, long total, int position, byte[] status);
}
