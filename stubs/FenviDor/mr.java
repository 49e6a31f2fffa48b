package FenviDor;

/**
 * Stand-in for the third-party component library's obfuscated record entry mr: the text (E()) and tag (F()) of a
 * record that nw keeps.
 */
public class mr {
    private int db;
    private boolean b;
    private boolean dc;
    private String e;
    private int f;

    public mr(String e, int f) {
        this.e = e;
        this.f = f;
    }

    public int db() { return db; }

    public boolean B() { return b; }

    public boolean dc() { return dc; }

    public String E() { return e; }

    public int F() { return f; }
}
