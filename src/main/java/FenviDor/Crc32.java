package FenviDor;

/**
 * CRC-32 checksum calculator.
 */
public class Crc32 {
    // CRC lookup table.
    public static final int[] CRC_TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int j = 0; j < 8; j++) {
                if ((crc & 1) != 0) {
                    // Reflected form of the standard CRC-32 polynomial, so bits are consumed least
                    // significant first.
                    crc = (crc >>> 1) ^ 0xEDB88320;
                } else {
                    crc = crc >>> 1;
                }
            }
            CRC_TABLE[i] = crc;
        }
    }

    // Actual CRC value
    int value = 0xFFFFFFFF;

    /**
     * Reset value to all bits set.
     */
    public void reset() {
        // Must be called before reusing an instance, or the previous input stays folded into the
        // value.
        this.value = 0xFFFFFFFF;
    }

    /**
     * Update with a value.
     *
     * @param value value
     * @param start start offset
     * @param len   length
     */
    public void update(byte[] value, int start, int len) {
        for (int i = 0; i < len; i++) {
            // The low byte of the running value XOR the input byte selects the entry. Because >>>
            // binds tighter than ^, the entry is XORed with the value shifted right by 8.
            this.value = CRC_TABLE[(this.value ^ value[start + i]) & 0xff] ^ this.value >>> 8;
        }
    }

    /**
     * Update with a value.
     *
     * @param value value
     */
    public void updateByte(int value) {
        this.value = CRC_TABLE[(this.value ^ value) & 0xff] ^ this.value >>> 8;
    }

    /**
     * Value getter.
     *
     * @return CRC value in int
     */
    public int getValue() {
        // Final inversion. The state is not changed, so further updates continue the same
        // checksum.
        return ~this.value;
    }
}
