package FenviDor;

/**
 * Stand-in for the third-party component library's obfuscated record entry mr.
 */
public class mr {
    private int db;
    private boolean b;
    private boolean dc;
    private String e;
    private int f;

    public int db() { return db; }

    public boolean B() { return b; }

    public boolean dc() { return dc; }

    public String E() { return e; }

    public int F() { return f; }
}
