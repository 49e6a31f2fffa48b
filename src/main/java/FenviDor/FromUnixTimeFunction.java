package FenviDor;

import java.sql.Types;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
	Implements the FROM_UNIXTIME function: converts a unix timestamp to a date in GMT.
 */
public class FromUnixTimeFunction extends FunctionBase
{
	/**
		Construct a new FromUnixTimeFunction.
	*/
	public FromUnixTimeFunction()
	{
		super( "FROM_UNIXTIME", Types.TIMESTAMP, 1, 2 );
	}
	
	//Implementation

	@Override
	public Object evaluate( EvaluationContext context, Object [] args ) throws Exception
	{
		checkArguments( args );

		// A first argument that cannot be converted becomes -1.
		long value = converter.toLong( args[ 0 ], -1L );
		
		boolean inSeconds = true;
		
		if ( args.length > 1 )
		{
			// A false second argument means the value is already in milliseconds; otherwise 86400
			// seconds becomes 86,400,000 ms, one day past the epoch.
			inSeconds = converter.toBoolean( args[1], true);
		}
			
		//The optional second argument tells whether the value is given in seconds.
		
		if (inSeconds)
			value *=1000;
		
		return toDate(value);
	}
	
	private CalendarDate toDate(long value) throws Exception
	{
		try
		{
		GregorianCalendar c = new GregorianCalendar();
		c.setTimeZone(TimeZone.getTimeZone("GMT"));
		c.setTimeInMillis(value);
		return new CalendarDate(c.getTime());
		}
		catch(Exception ex)
		{
			// Any conversion failure surfaces as a Function error carrying the original message.
			throw ErrorFactory.create( "Function", ex.getMessage(), new Object[0] );
		}
		
	}
	

}
