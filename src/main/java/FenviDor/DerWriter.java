package FenviDor;

import java.io.ByteArrayOutputStream;

/**
 * Builds DER bytes.
 */
class DerWriter {
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    void write(byte[] bytes) {
        buffer.writeBytes(bytes);
    }

    // Makes what was written the contents of one element with the tag.
    void wrap(int tag) {
        byte[] contents = buffer.toByteArray();
        buffer = new ByteArrayOutputStream();
        buffer.write(tag);
        if (contents.length < 128) {
            buffer.write(contents.length);
        } else {
            int bytes = (32 - Integer.numberOfLeadingZeros(contents.length) + 7) / 8;
            buffer.write(0x80 | bytes);
            for (int i = bytes - 1; i >= 0; i--) {
                buffer.write(contents.length >>> (8 * i));
            }
        }
        buffer.writeBytes(contents);
    }

    // An OBJECT IDENTIFIER in dotted form.
    void writeOid(String dotted) {
        String[] arcs = dotted.split("\\.");
        DerWriter oid = new DerWriter();
        for (int i = 1; i < arcs.length; i++) {
            long arc = i == 1 ? 40 * Long.parseLong(arcs[0]) + Long.parseLong(arcs[1]) : Long.parseLong(arcs[i]);
            for (int g = Math.max(1, (70 - Long.numberOfLeadingZeros(arc)) / 7) - 1; g >= 0; g--) {
                oid.buffer.write((int) (arc >>> (7 * g) & 0x7F) | (g > 0 ? 0x80 : 0));
            }
        }
        oid.wrap(0x06);
        write(oid.toByteArray());
    }

    byte[] toByteArray() {
        return buffer.toByteArray();
    }
}
