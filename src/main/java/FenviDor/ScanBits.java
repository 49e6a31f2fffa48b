package FenviDor;

import java.util.BitSet;

/**
 * A set of flags of a scan.
 */
class ScanBits extends BitSet {
}
