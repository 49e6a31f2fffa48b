package FenviDor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A date and time: an instant shown in a time zone.
 */
public class CalendarDate {
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    private static final Pattern DATE = Pattern.compile(
        "(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[ T](\\d{1,2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d{1,9}))?)?)?\\s*(Z|[+-]\\d{2}:?\\d{2})?");

    private final GregorianCalendar calendar;

    // Now, in the default zone.
    public CalendarDate() {
        calendar = new GregorianCalendar();
    }

    // The instant, shown in GMT.
    public CalendarDate(Date date) {
        calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        calendar.setTime(date);
    }

    // A wall-clock time in the default zone; the month runs from 1 to 12.
    public CalendarDate(int year, int month, int day, int hour, int minute, int second) {
        calendar = new GregorianCalendar(year, month - 1, day, hour, minute, second);
    }

    private CalendarDate(long time, TimeZone zone) {
        calendar = new GregorianCalendar(zone);
        calendar.setTimeInMillis(time);
    }

    public static CalendarDate parse(String text) throws ODataException {
        return parse(text, false, true);
    }

    /**
     * Parses yyyy-M-d with an optional time (" HH:mm[:ss[.fff]]" or "T...") and offset ("Z" or "+hh:mm").
     * Without an offset the time is in UTC when assumeUtc is set, else in the default zone; when lenient is
     * not set the time part is required.
     */
    public static CalendarDate parse(String text, boolean assumeUtc, boolean lenient) throws ODataException {
        Matcher m = DATE.matcher(text == null ? "" : text.trim());
        if (!m.matches() || (!lenient && m.group(4) == null)) {
            throw ErrorFactory.create("CalendarDate", "The value {0} is not a valid date.", new Object[] {text});
        }
        String offset = m.group(8);
        TimeZone zone = offset == null ? (assumeUtc ? UTC : TimeZone.getDefault())
            : offset.equals("Z") ? UTC : TimeZone.getTimeZone("GMT" + offset);
        GregorianCalendar c = new GregorianCalendar(zone);
        c.setLenient(false);
        c.clear();
        c.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
            number(m.group(4)), number(m.group(5)), number(m.group(6)));
        c.set(Calendar.MILLISECOND, number(m.group(7) == null ? null : (m.group(7) + "00").substring(0, 3)));
        try {
            return new CalendarDate(c.getTimeInMillis(), zone);
        } catch (IllegalArgumentException e) {
            throw ErrorFactory.create("CalendarDate", "The value {0} is not a valid date.", new Object[] {text});
        }
    }

    private static int number(String digits) {
        return digits == null ? 0 : Integer.parseInt(digits);
    }

    // The same instant, shown in UTC.
    public CalendarDate toUtc() {
        return new CalendarDate(getTime(), UTC);
    }

    public String format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    public long getTime() {
        return calendar.getTimeInMillis();
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public void addYears(int years) {
        calendar.add(Calendar.YEAR, years);
    }

    @Override
    public String toString() {
        return format(calendar.get(Calendar.MILLISECOND) == 0 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm:ss.SSS");
    }
}
