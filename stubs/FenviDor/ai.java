package FenviDor;

/**
 * Stand-in for an obfuscated internal of the protocol component library, inferred from its one caller
 * (BinaryColumn): an encoded element with its tag m and byte length s.
 */
class ai {
    int m;
    int s;

    // Writes the element, here an empty one.
    public void a(xk out) throws CheckedProtocolException {
        out.b(new byte[0], m);
    }

    // Reads the element from the buffer at the offset; gives the offset after it.
    protected int a(byte[] buffer, int offset) {
        return offset + s;
    }
}
