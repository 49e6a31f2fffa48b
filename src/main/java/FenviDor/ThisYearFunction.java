/*
 * Relative date function THIS_YEAR. Its range runs from midnight on the first day of the current
 * year to midnight on the first day of the next year, both given as DATETIME literals formatted by
 * the context's date formatter.
 */
package FenviDor;

class ThisYearFunction extends RelativeDateFunction {

	public ThisYearFunction(FunctionContext context) {
		super(context);
	}

	@Override
	public String getName() {
		return "THIS_YEAR";
	}

	@Override
	public SqlLiteral getStart() {
		CalendarDate thisYear = new CalendarDate();
		CalendarDate firstDay  = new CalendarDate(thisYear.getYear(), 1, 1, 0, 0 ,0);

		return new SqlLiteral(LiteralType.DATETIME, context.getDateFormatter().format(firstDay)); 
	}
	
	@Override
	public SqlLiteral getEnd() {
		CalendarDate thisYear = new CalendarDate();
                thisYear.addYears(1);
		CalendarDate firstDay  = new CalendarDate(thisYear.getYear(), 1, 1, 0, 0 ,0);

		return new SqlLiteral(LiteralType.DATETIME, context.getDateFormatter().format(firstDay)); 
	}	
	
	
}
