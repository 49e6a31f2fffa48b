package FenviDor;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for an obfuscated internal of the protocol component library, inferred from its one caller
 * (BinaryColumn): an output buffer of tagged values.
 */
class xk {
    final ByteArrayOutputStream buf = new ByteArrayOutputStream();

    void b(byte[] data, int tag) throws CheckedProtocolException {
        buf.write(tag);
        buf.writeBytes(data);
    }
}
