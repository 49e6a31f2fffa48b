package FenviDor;

/**
 * A legal range of key sizes in bits, in steps of skipSize (0: the two ends only).
 */
class CipherSpec {
    private final int minSize;
    private final int maxSize;
    private final int skipSize;

    CipherSpec(int minSize, int maxSize, int skipSize) {
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.skipSize = skipSize;
    }

    boolean allows(int bits) {
        return bits >= minSize && bits <= maxSize
            && (skipSize == 0 ? bits == minSize || bits == maxSize : (bits - minSize) % skipSize == 0);
    }
}
