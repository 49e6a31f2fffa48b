package FenviDor;

import java.math.BigDecimal;

/**
 * Compares two SQL values: dates by instant, numbers (or numeric text) by value, booleans, else as text.
 */
public class ValueComparer {

    // Boolean.TRUE when "left op right" holds; null when either side is null.
    public Object compare(Object left, Object right, OperatorType op) throws ODataException {
        if (left == null || right == null) {
            return null;
        }
        int c = order(left, right);
        switch (op) {
            case EQUAL: return c == 0;
            case NOT_EQUAL: return c != 0;
            case BIGGER: return c > 0;
            case BIGGER_EQUAL: return c >= 0;
            case SMALLER: return c < 0;
            case SMALLER_EQUAL: return c <= 0;
            default: throw new IllegalArgumentException("Not a comparison: " + op);
        }
    }

    private static int order(Object left, Object right) throws ODataException {
        if (left instanceof CalendarDate || right instanceof CalendarDate) {
            return Long.compare(toDate(left).getTime(), toDate(right).getTime());
        }
        if (left instanceof Boolean && right instanceof Boolean) {
            return Boolean.compare((Boolean) left, (Boolean) right);
        }
        BigDecimal l = toNumber(left);
        BigDecimal r = toNumber(right);
        return l != null && r != null ? l.compareTo(r) : left.toString().compareTo(right.toString());
    }

    private static CalendarDate toDate(Object value) throws ODataException {
        return value instanceof CalendarDate ? (CalendarDate) value : CalendarDate.parse(value.toString());
    }

    private static BigDecimal toNumber(Object value) {
        try {
            return value instanceof Number || value instanceof String ? new BigDecimal(value.toString().trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
