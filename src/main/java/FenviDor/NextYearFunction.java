/*
 * Builds the NEXT_YEAR range as DATETIME literals via the context's date formatter, running from
 * month 1, day 1, 00:00:00 of next year to the same point of the year after.
 */
package FenviDor;

class NextYearFunction extends RelativeDateFunction
{
	public NextYearFunction(FunctionContext context) 
	{
		super(context);
	}

	
	@Override
	public String getName() 
	{
		return "NEXT_YEAR";
	}

	//January 1st of next year.
	@Override
	public SqlLiteral getStart() 
	{

		CalendarDate c = new CalendarDate();
		c.addYears( 1 );
		// Only the year is taken from c, so today's month, day and time don't affect the result.
		CalendarDate next = new CalendarDate(c.getYear(),1,1,0,0,0);
		
		return new SqlLiteral(LiteralType.DATETIME, context.getDateFormatter().format( next ));
		
	}

	//January 1st of the year after next.
	@Override
	public SqlLiteral getEnd() 
	{

		CalendarDate c = new CalendarDate();
		c.addYears( 2 );
		CalendarDate next = new CalendarDate(c.getYear(),1,1,0,0,0);
		
		return new SqlLiteral(LiteralType.DATETIME, context.getDateFormatter().format( next ));
		
	}

}
