package FenviDor;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import org.junit.jupiter.api.Test;

class ScalarFunctionsTest {
    private static final EvaluationContext CONTEXT = () -> new ValueComparer();

    private static Object eval(FunctionBase function, Object... args) throws Exception {
        return function.evaluate(CONTEXT, args);
    }

    private static void assertFails(String message, FunctionBase function, Object... args) {
        ODataException e = assertThrows(ODataException.class, () -> function.evaluate(CONTEXT, args));
        assertEquals(message, e.getMessage());
    }

    @Test
    void sign() throws Exception {
        assertEquals(-1, eval(new SignFunction(), -3.5));
        assertEquals(0, eval(new SignFunction(), "0"));
        assertEquals(1, eval(new SignFunction(), new BigDecimal("0.1")));
        assertNull(eval(new SignFunction(), (Object) null));
    }

    @Test
    void argumentCountIsChecked() {
        assertFails("The function SIGN takes from 1 to 1 arguments; 0 given.", new SignFunction());
        assertFails("The function LOCATE takes from 2 to 3 arguments; 4 given.", new LocateFunction(), "a", "b", 1, 2);
        assertFails("The function GETUTCDATE takes from 0 to 1 arguments; 2 given.", new GetUtcDateFunction(), "a", "b");
    }

    @Test
    void trimLeft() throws Exception {
        assertEquals("ab ", eval(new TrimLeftFunction(), " \t ab "));
    }

    @Test
    void hourAndMonthNameReadDatesTextAndCalendarDates() throws Exception {
        assertEquals(17, eval(new HourFunction(), "2024-03-05 17:45:00"));
        assertEquals(9, eval(new HourFunction(), new CalendarDate(2024, 3, 5, 9, 0, 0)));
        assertEquals("March", eval(new MonthNameFunction(), "2024-03-05"));
        assertEquals("December", eval(new MonthNameFunction(), new CalendarDate(2024, 12, 1, 0, 0, 0)));
        assertNull(eval(new MonthNameFunction(), ""));
        assertThrows(ODataException.class, () -> eval(new HourFunction(), "yesterday"));
    }

    @Test
    void leastComparesNumbersTextAndDates() throws Exception {
        assertEquals(2, eval(new LeastFunction(), 5, 2, 9));
        assertEquals("a", eval(new LeastFunction(), "b", "a"));
        assertEquals("2024-01-01", eval(new LeastFunction(), new CalendarDate(2024, 6, 1, 0, 0, 0), "2024-01-01"));
        assertNull(eval(new LeastFunction(), 3, null));
    }

    @Test
    void locateIsOneBased() throws Exception {
        assertEquals(4, eval(new LocateFunction(), "lo", "hello"));
        assertEquals(4, eval(new LocateFunction(), "l", "hello", 4));
        assertEquals(0, eval(new LocateFunction(), "z", "hello"));
        assertNull(eval(new LocateFunction(), null, "hello"));
    }

    @Test
    void jsonEscape() throws Exception {
        assertEquals("a\\\"b\\\\c\\n\\u0001", eval(new JsonEscapeFunction(), "a\"b\\c\n\u0001"));
        assertFails("The parameter is not a valid value.", new JsonEscapeFunction(), 5);
    }

    @Test
    void jsonAverageOfArraysAndPaths() throws Exception {
        assertEquals(3.0, eval(new JsonAvgFunction(), "[1,2,null,6]"));
        assertEquals(2.5, eval(new JsonAvgFunction(), "[{\"p\":1},{\"p\":4}]", "$[*].p"));
        assertEquals(3.0, eval(new JsonAvgFunction(), "{\"x\":[2,4]}", "$.x"));
        assertEquals(7.0, eval(new JsonAvgFunction(), "{\"x\":[2,{\"y\":7}]}", "$.x[1]['y']"));
        assertNull(eval(new JsonAvgFunction(), "[]"));
        assertFails("The value x is not a numeric.", new JsonAvgFunction(), "[1,\"x\"]");
        assertThrows(ODataException.class, () -> eval(new JsonAvgFunction(), "[1,"));
    }

    @Test
    void negateKeepsTheNumericClass() throws Exception {
        assertEquals(-5, eval(new NegateFunction(), 5));
        assertEquals(-5L, eval(new NegateFunction(), 5L));
        assertEquals(new BigDecimal("-2.5"), eval(new NegateFunction(), new BigDecimal("2.5")));
        assertEquals(-1.5f, eval(new NegateFunction(), 1.5f));
        assertFails("Invalid dataTypes for Function NEGATE.", new NegateFunction(), "x");
    }

    @Test
    void fromUnixTimeInSecondsOrMilliseconds() throws Exception {
        assertEquals("1970-01-01 00:00:00", eval(new FromUnixTimeFunction(), 0).toString());
        assertEquals("2023-11-14 22:13:20", eval(new FromUnixTimeFunction(), 1700000000000L, false).toString());
        assertEquals("2023-11-14 22:13:20", eval(new FromUnixTimeFunction(), "1700000000", "yes").toString());
    }

    @Test
    void utcDateOfNowTextAndDates() throws Exception {
        long before = System.currentTimeMillis();
        CalendarDate now = (CalendarDate) eval(new GetUtcDateFunction());
        assertTrue(now.getTime() >= before && now.getTime() <= System.currentTimeMillis());
        assertEquals("Z", now.format("XXX"));
        assertEquals("2024-01-01 08:00:00", eval(new GetUtcDateFunction(), "2024-01-01T10:00:00+02:00").toString());
        int utcHour = LocalDateTime.of(2024, 6, 1, 12, 0).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).getHour();
        assertEquals(utcHour, ((CalendarDate) eval(new GetUtcDateFunction(), new CalendarDate(2024, 6, 1, 12, 0, 0))).getHour());
        assertNull(eval(new GetUtcDateFunction(), "junk"));
    }
}
