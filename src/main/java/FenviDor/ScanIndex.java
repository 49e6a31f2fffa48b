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
}
