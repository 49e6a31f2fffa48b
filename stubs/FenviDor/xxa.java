package FenviDor;

/**
 * Stand-in for the third-party component library: the events of the ria component.
 */
public interface xxa {
    void a(int fstate, boolean[] cluster);
    void a(int fstate);
    void a(String s, int dstate, int fstate, String path, boolean[] cluster);
    void a(String[] header, boolean[] row);
    void a(byte[] data, String refPath, long fpos, int fstate);
}
