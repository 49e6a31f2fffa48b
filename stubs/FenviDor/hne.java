package FenviDor;

/**
 * Stand-in for the third-party component library: the listener that receives the events of gwa (b_(String) arrives as a(String)).
 */
public interface hne {
    void a(int fstate, String error);
    void a(String name, int cbytes, String fpath);
    void b(int cbytes, String fpath);
    void b(int cbytes);
    void c(int cbytes, String fpath);
    void a(String s, String path);
    void a(int cbytes, String fpath, String dest);
    void a(String type, boolean[] flags);
    void a(String text, String value, String fstate, String path, String qfilter, boolean type);
    void a(byte[] data, String data0, String id, String text, boolean[] flags);
    void a(String text);
    void a(int cbytes);
    void b(String s, int cbytes, String fpath);
    void a(int cbytes, long fpos, int fstate, byte[] status);
}
