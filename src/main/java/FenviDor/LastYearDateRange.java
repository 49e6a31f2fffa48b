package FenviDor;

/**
*
* Creates the date range for 'Last Year'.
*
*/
class LastYearDateRange extends RelativeDateFunction
{
    public LastYearDateRange(FunctionContext context)
    {
        super(context);
    }

    @Override
    public String getName()
    {
        return "LAST_YEAR";
    }

    @Override
    public SqlLiteral getStart()
    {
        CalendarDate start = new CalendarDate();
        start.addYears(-1);
        start = new CalendarDate(start.getYear(), 1, 1, 0, 0, 0);


        return new SqlLiteral(LiteralType.DATETIME, context.getDateFormatter().format(start));
    }

    @Override
    public SqlLiteral getEnd()
    {
        CalendarDate end = new CalendarDate();
        end = new CalendarDate(end.getYear(), 1, 1, 0, 0, 0);

        return new SqlLiteral(LiteralType.DATETIME, context.getDateFormatter().format(end));
    }
}
