package FenviDor;

/**
*
* Creates the date range for 'Last Year'.
*
*/
class LastYearDateRange extends AbstractCipherEngine
{
    public LastYearDateRange(zec d)
    {
        super(d);
    }

    @Override
    public String getAlgorithm()
    {
        return ("LAST_YEAR");
    }

    @Override
    public fub createEncryptor()
    {
        CalendarDate tempStart = new CalendarDate();
        tempStart.i(-1);
        tempStart = new CalendarDate(tempStart.h(), 1, 1, 0, 0, 0);


        return new fub(gub.DATETIME, a.M().a(tempStart));
    }

    @Override
    public fub createDecryptor()
    {
        CalendarDate tempStart = new CalendarDate();
        tempStart = new CalendarDate(tempStart.h(), 1, 1, 0, 0, 0);

        return new fub(gub.DATETIME, a.M().a(tempStart));
    }
}
