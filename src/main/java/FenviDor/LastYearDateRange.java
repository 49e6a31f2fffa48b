package FenviDor;

/**
*
* Creates the date range for 'Last Year'.
*
*/
class LastYearDateRange extends RelativeDateFunction
{
    public LastYearDateRange(FunctionContext d)
    {
        super(d);
    }

    @Override
    public String getName()
    {
        return ("LAST_YEAR");
    }

    @Override
    public SqlLiteral getStart()
    {
        CalendarDate tempStart = new CalendarDate();
        tempStart.addYears(-1);
        tempStart = new CalendarDate(tempStart.getYear(), 1, 1, 0, 0, 0);


        return new SqlLiteral(LiteralType.DATETIME, context.getDateFormatter().format(tempStart));
    }

    @Override
    public SqlLiteral getEnd()
    {
        CalendarDate tempStart = new CalendarDate();
        tempStart = new CalendarDate(tempStart.getYear(), 1, 1, 0, 0, 0);

        return new SqlLiteral(LiteralType.DATETIME, context.getDateFormatter().format(tempStart));
    }
}
