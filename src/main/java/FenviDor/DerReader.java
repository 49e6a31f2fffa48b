package FenviDor;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * Reads DER bytes element by element; enterSequence() and exitSequence() step into and out of constructed
 * elements. Malformed input gives an IllegalStateException.
 */
class DerReader {
    private final byte[] data;
    private int position;
    private final Deque<Integer> ends = new ArrayDeque<Integer>();

    DerReader(byte[] data) {
        this.data = data;
    }

    // Reads a tag and length; gives the length, leaving the position at the contents.
    private int readHeader(int expectedTag) {
        int tag = data[position++] & 0xFF;
        if (expectedTag >= 0 && tag != expectedTag) {
            throw new IllegalStateException("Tag " + tag + " where " + expectedTag + " was expected.");
        }
        int length = data[position++] & 0xFF;
        if (length >= 0x80) {
            int bytes = length & 0x7F;
            if (bytes > 4) {
                throw new IllegalStateException("A length of " + bytes + " bytes.");
            }
            length = 0;
            for (int i = 0; i < bytes; i++) {
                length = (length << 8) | (data[position++] & 0xFF);
            }
        }
        if (length < 0 || length > end() - position) {
            throw new IllegalStateException("An element runs past its end.");
        }
        return length;
    }

    private int end() {
        return ends.isEmpty() ? data.length : ends.peek();
    }

    void enterSequence() {
        if ((peekTag() & 0x20) == 0) {
            throw new IllegalStateException("Tag " + peekTag() + " is not a constructed element.");
        }
        int length = readHeader(-1);
        ends.push(position + length);
    }

    // Skips what is left of the element and steps out of it.
    void exitSequence() {
        position = ends.pop();
    }

    boolean hasMore() {
        return position < end();
    }

    int peekTag() {
        return data[position] & 0xFF;
    }

    // A big-endian two's complement integer of 1 to 4 bytes, under any tag.
    int readInt() {
        int length = readHeader(-1);
        if (length < 1 || length > 4) {
            throw new IllegalStateException("An integer of " + length + " bytes.");
        }
        int value = data[position++];
        for (int i = 1; i < length; i++) {
            value = (value << 8) | (data[position++] & 0xFF);
        }
        return value;
    }

    String readOid() {
        int end = readHeader(0x06) + position;
        StringBuilder dotted = new StringBuilder();
        long arc = 0;
        while (position < end) {
            int b = data[position++] & 0xFF;
            arc = (arc << 7) | (b & 0x7F);
            if ((b & 0x80) == 0) {
                dotted.append(dotted.length() == 0 ? Math.min(arc / 40, 2) + "." + (arc - 40 * Math.min(arc / 40, 2)) : "." + arc);
                arc = 0;
            }
        }
        return dotted.toString();
    }

    // The next element whole: tag, length and contents.
    byte[] readElement() {
        int start = position;
        int length = readHeader(-1);
        position += length;
        return Arrays.copyOfRange(data, start, position);
    }
}
