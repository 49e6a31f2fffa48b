package FenviDor;

/**
 * Stand-in for the third-party component library: the events of the nw component.
 */
public interface pua {
    void a(String s, int index, String line);
    void a(String flags, int field, boolean[] values);
    void a(String s, byte[] data, boolean isBackup);
    void b(String id, int index, String tag);
    void c(String tag, int index, String desc);
    void a(String tag);
    void a(String id, byte[] data, String name, String value, String desc, boolean[] flags);
    void a(String name, String first, String second, int[] ids, String[] keys, String[] values, String[] descs);
    void a(String type, String name);
}
