package FenviDor;

/**
 * Stand-in for an obfuscated internal of the protocol component library, inferred from its one caller
 * (BitInputStream): a source of bits, read most significant first.
 */
class gxa {
    private final byte[] data;
    private int bit;

    gxa(byte[] data) {
        this.data = data;
    }

    // Whether fewer than 8 bits are left.
    boolean d() {
        return data.length * 8 - bit < 8;
    }

    // The next n bits, or -1 when fewer are left.
    int c(int n) {
        if (data.length * 8 - bit < n) {
            return -1;
        }
        int value = 0;
        for (int i = 0; i < n; i++, bit++) {
            value = (value << 1) | ((data[bit / 8] >> (7 - bit % 8)) & 1);
        }
        return value;
    }
}
