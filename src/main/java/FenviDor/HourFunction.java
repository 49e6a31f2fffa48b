/*
 * SQL HOUR function: takes exactly one argument, returns null for a null input, and otherwise
 * converts the value to a calendar date and gives its hour.
 */
package FenviDor;

import java.sql.Types;

public class HourFunction extends FunctionBase
{
    /** Creates a new instance of HourFunction */
    public HourFunction()
    {
        super("HOUR", Types.INTEGER, 1, 1);
    }

    @Override
    public Object evaluate(EvaluationContext context, Object[] args) throws Exception
    {
        checkArguments(args);

        if (isNull(args[0]))
            return null;
        
        return converter.toCalendarDate(args[0], new CalendarDate()).getHour();
    }
}
