package FenviDor;

import java.sql.Types;

public class MonthNameFunction extends FunctionBase
{
    private static String[] MONTH_NAMES = {"January", "February", "March",
        "April", "May", "June", "July", "August", "September",
        "October", "November", "December"};

    public MonthNameFunction()
    {
        super("MONTHNAME", Types.VARCHAR, 1, 1);
    }

    @Override
    public Object evaluate(EvaluationContext context, Object[] args)
        throws Exception
    {
        if (isNull(args[0]) || (converter.toText(args[0], null)).length() <= 0)
        {
            return null;
        }

        CalendarDate value = (args[0] instanceof CalendarDate) ?
            (CalendarDate)args[0] : converter.toCalendarDate(args[0], null);
        return MONTH_NAMES[value.getMonth() - 1];
    }
}
