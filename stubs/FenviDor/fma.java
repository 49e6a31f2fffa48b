package FenviDor;

import java.util.Arrays;

/**
 * Stand-in for an obfuscated internal of the protocol component library, inferred from its one caller
 * (BinaryColumn): copies a range of bytes.
 */
final class fma {

    private fma() {
    }

    static byte[] a(byte[] bytes, int offset, int length) {
        return Arrays.copyOfRange(bytes, offset, offset + length);
    }
}
