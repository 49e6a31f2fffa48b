package FenviDor;

import java.util.ArrayList;

/**
 * The row positions a scan has noted.
 */
class ScanIndex {
    private final ArrayList<Long> entries = new ArrayList<Long>();

    void clear() {
        entries.clear();
    }

    ScanIndex copy() {
        ScanIndex copy = new ScanIndex();
        copy.entries.addAll(entries);
        return copy;
    }
}
