package FenviDor;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Converts function arguments; a null value gives the default.
 */
public class ValueConverter {

    public String toText(Object value, String def) {
        if (value == null) {
            return def;
        }
        return value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : String.valueOf(value);
    }

    public int toInt(Object value, int def) throws ODataException {
        return isBlank(value) ? def : toNumber(value).intValue();
    }

    public long toLong(Object value, long def) throws ODataException {
        return isBlank(value) ? def : toNumber(value).longValue();
    }

    public double toDouble(Object value, double def) throws ODataException {
        return isBlank(value) ? def : toNumber(value).doubleValue();
    }

    public boolean toBoolean(Object value, boolean def) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return SettingsUtil.toBoolean(toText(value, null), def);
    }

    public CalendarDate toCalendarDate(Object value, CalendarDate def) throws ODataException {
        if (value instanceof CalendarDate) {
            return (CalendarDate) value;
        }
        if (value instanceof Date) {
            return new CalendarDate((Date) value);
        }
        if (value instanceof Number) {
            return new CalendarDate(new Date(((Number) value).longValue()));
        }
        return isBlank(value) ? def : CalendarDate.parse(value.toString());
    }

    private static boolean isBlank(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }

    private static BigDecimal toNumber(Object value) throws ODataException {
        if (value instanceof Boolean) {
            return (Boolean) value ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            throw ErrorFactory.create("Function", "The value {0} is not a numeric.", new Object[] {value});
        }
    }
}
