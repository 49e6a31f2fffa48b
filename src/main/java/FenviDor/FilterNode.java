package FenviDor;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * An AMQP 1.0 value: a primitive, or a list (0xc0) or map (0xc1) of fields, optionally described by a
 * descriptor value. encode() gives its bytes in the AMQP type system's compact forms.
 */
class FilterNode {
    private static final int NULL = 0x40;
    private static final int UBYTE = 0x50;
    private static final int BOOLEAN = 0x56;
    private static final int UINT = 0x70;
    private static final int ULONG = 0x80;
    private static final int BINARY = 0xa0;
    private static final int STRING = 0xa1;
    private static final int SYMBOL = 0xa3;
    protected static final int LIST = 0xc0;
    protected static final int MAP = 0xc1;

    private int typeCode = NULL;
    private FilterNode descriptor;
    private Object value;
    private final ArrayList<FilterNode> fields = new ArrayList<FilterNode>();

    public FilterNode() {
    }

    private FilterNode(int typeCode, Object value) {
        this.typeCode = typeCode;
        this.value = value;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    public void setDescriptor(FilterNode descriptor) {
        this.descriptor = descriptor;
    }

    // Field index of a list; of a map, 0 is the key and 1 the value.
    public void setField(FilterNode field, int index) {
        while (fields.size() <= index) {
            fields.add(null);
        }
        fields.set(index, field);
    }

    public FilterNode getField(int index) {
        return index < fields.size() ? fields.get(index) : null;
    }

    public boolean hasField(int index) {
        return getField(index) != null;
    }

    protected static FilterNode wrapLong(long value) {
        if (value < 0 || value > 0xFFFFFFFFL) {
            throw new IllegalArgumentException(value + " is not an AMQP uint.");
        }
        return new FilterNode(UINT, value);
    }

    protected static FilterNode wrapULong(long value) {
        return new FilterNode(ULONG, value);
    }

    protected static FilterNode wrapInt(int value) {
        return new FilterNode(UBYTE, (long) (value & 0xFF));
    }

    protected static FilterNode wrapBoolean(boolean value) {
        return new FilterNode(BOOLEAN, value);
    }

    protected static FilterNode wrapBytes(byte[] value) {
        return new FilterNode(BINARY, value.clone());
    }

    protected static FilterNode wrapString(String value) {
        return new FilterNode(STRING, value.getBytes(StandardCharsets.UTF_8));
    }

    protected static FilterNode wrapSymbol(String value) {
        return new FilterNode(SYMBOL, value.getBytes(StandardCharsets.US_ASCII));
    }

    protected static long toLong(FilterNode node, long defaultValue) {
        return node == null || !(node.value instanceof Long) ? defaultValue : (Long) node.value;
    }

    protected static boolean toBoolean(FilterNode node, boolean defaultValue) {
        return node == null || !(node.value instanceof Boolean) ? defaultValue : (Boolean) node.value;
    }

    protected static int toInt(FilterNode node) {
        return (int) toLong(node, 0);
    }

    public byte[] encode() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out);
        return out.toByteArray();
    }

    private void write(ByteArrayOutputStream out) {
        if (descriptor != null) {
            out.write(0x00);
            descriptor.write(out);
        }
        long number = value instanceof Long ? (Long) value : 0;
        switch (typeCode) {
            case UINT:
                writeNumber(out, number, 0x43, 0x52, UINT, 4);
                break;
            case ULONG:
                writeNumber(out, number, 0x44, 0x53, ULONG, 8);
                break;
            case UBYTE:
                out.write(UBYTE);
                out.write((int) number);
                break;
            case BOOLEAN:
                out.write((Boolean) value ? 0x41 : 0x42);
                break;
            case BINARY:
            case STRING:
            case SYMBOL:
                byte[] bytes = (byte[]) value;
                writeSized(out, bytes.length < 256 ? typeCode : typeCode + 0x10, bytes.length < 256, bytes.length, -1);
                out.writeBytes(bytes);
                break;
            case LIST:
            case MAP:
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                int count = fields.size();
                while (typeCode == LIST && count > 0 && fields.get(count - 1) == null) {
                    count--;
                }
                for (int i = 0; i < count; i++) {
                    if (fields.get(i) == null) {
                        body.write(NULL);
                    } else {
                        fields.get(i).write(body);
                    }
                }
                boolean small = body.size() + 1 <= 255 && count <= 255;
                writeSized(out, small ? typeCode : typeCode + 0x10, small, body.size() + (small ? 1 : 4), count);
                out.writeBytes(body.toByteArray());
                break;
            default:
                out.write(NULL);
        }
    }

    // 0 and numbers under 256 have their short forms.
    private static void writeNumber(ByteArrayOutputStream out, long number, int zeroCode, int smallCode, int code, int size) {
        out.write(number == 0 ? zeroCode : number < 256 ? smallCode : code);
        for (int i = number == 0 ? 0 : number < 256 ? 1 : size; i > 0; i--) {
            out.write((int) (number >>> (8 * (i - 1))));
        }
    }

    // A format code, then a size and (for compound values) a count, in one byte each when small, else four.
    private static void writeSized(ByteArrayOutputStream out, int code, boolean small, int size, int count) {
        out.write(code);
        for (int n : count < 0 ? new int[] {size} : new int[] {size, count}) {
            for (int i = small ? 0 : 3; i >= 0; i--) {
                out.write(n >>> (8 * i));
            }
        }
    }
}
