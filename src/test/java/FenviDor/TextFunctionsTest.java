package FenviDor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.UUID;
import org.junit.jupiter.api.Test;

class TextFunctionsTest {
    private static final FunctionContext DATES = () -> value -> ((CalendarDate) value).format("yyyy-MM-dd HH:mm:ss");

    @Test
    void squareRoot() throws Exception {
        assertEquals("4.0", new SqrtFunction().evaluate(new String[] {" 16 "}));
        ODataException e = assertThrows(ODataException.class, () -> new SqrtFunction().evaluate(new String[] {"abc"}));
        assertEquals("Invalid argument: abc.", e.getMessage());
        assertThrows(ODataException.class, () -> new SqrtFunction().evaluate(new String[0]));
    }

    @Test
    void leftMostCharacters() throws Exception {
        assertEquals("hel", new LeftFunction().evaluate(new String[] {"hello", "3"}));
        assertEquals("hello", new LeftFunction().evaluate(new String[] {"hello", "10"}));
        assertNull(new LeftFunction().evaluate(new String[] {null, "1"}));
        ODataException e = assertThrows(ODataException.class, () -> new LeftFunction().evaluate(new String[] {"hello", "-1"}));
        assertEquals("The count value requires a positive number.", e.getMessage());
        assertThrows(ODataException.class, () -> new LeftFunction().evaluate(new String[] {"hello"}));
    }

    @Test
    void yearRangesAreHalfOpenDatetimeLiterals() {
        int year = new CalendarDate().getYear();
        RelativeDateFunction[] ranges = {new LastYearDateRange(DATES), new ThisYearFunction(DATES), new NextYearFunction(DATES)};
        String[] names = {"LAST_YEAR", "THIS_YEAR", "NEXT_YEAR"};
        for (int i = 0; i < ranges.length; i++) {
            assertEquals(names[i], ranges[i].getName());
            assertEquals(LiteralType.DATETIME, ranges[i].getStart().getValue().getType());
            assertEquals(LiteralType.DATETIME, ranges[i].getEnd().getValue().getType());
            assertEquals((year - 1 + i) + "-01-01 00:00:00", ranges[i].getStart().getText());
            assertEquals((year + i) + "-01-01 00:00:00", ranges[i].getEnd().getText());
        }
    }

    @Test
    void uuidCastIsUpperCaseText() throws Exception {
        CastConverter cast = new CastConverter(value -> value.toString());
        assertEquals("123E4567-E89B-12D3-A456-426614174000",
            cast.convert(UUID.fromString("123e4567-e89b-12d3-a456-426614174000"), null));
        assertNull(cast.convert(null, null));
        ODataException e = assertThrows(ODataException.class,
            () -> new CastConverter(value -> { throw new IllegalArgumentException("bad"); }).convert("x", null));
        assertEquals("UUID2VarcharCast", e.getCode());
    }
}
