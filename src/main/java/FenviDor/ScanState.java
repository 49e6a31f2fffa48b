/*
 * Holds the counters and bound sets of one scan, so a single object can be reused through reset or
 * duplicated through clone. The constructor calls reset, so a new object and a reset one start the
 * same way: keys, counts and hit count at 0, row positions and cursor at -1, and all three bound
 * objects cleared.
 */
package FenviDor;

/**
 * Internal state of a scan; can be reset for reuse.
 */
public class ScanState implements Cloneable {
    private long startKey;

    private long endKey;

    private long lastRow;

    private long rowCount;

    private long bestRow;

    private long hitCount;

    private int cursorIndex;

    private ScanIndex highBound = new ScanIndex();

    private ScanBits lowBound = new ScanBits();

    private ScanBits pending = new ScanBits();

    /**
     * Data structure constructor.
     */
    public ScanState() {
        reset();
    }

    /**
     * Resets the values (allows object reuse).
     */
    public void reset() {
        this.startKey = 0;
        this.endKey = 0;
        this.lastRow = -1;
        this.rowCount = 0;
        this.bestRow = -1;
        this.hitCount = 0;
        this.cursorIndex = -1;
        this.highBound.clear();
        this.lowBound.clear();
        this.pending.clear();
    }

    /**
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies the long and int fields. The three bound objects are then replaced
        // with the results of copy() and clone(), so the clone does not keep the original's field
        // references.
        ScanState state = (ScanState) super.clone();
        state.highBound = this.highBound.copy();
        state.lowBound = (ScanBits) this.lowBound.clone();
        state.pending = (ScanBits) this.pending.clone();
        return state;
    }

}
