package FenviDor;

/**
	Implements the LEAST function.
*/
public class LeastFunction extends FunctionBase
{
	/**
		Construct a new LeastFunction.
	*/
	public LeastFunction()
	{
		//Select the least of the arguments.
		
		super( "LEAST", -99, 1, -1 );
	}
	
	//Methods

	@Override
	public Object evaluate( EvaluationContext context, Object [ ] args ) throws Exception
	{
		checkArguments( args );
		
		// A single argument is returned as given, even when null.
		if ( args.length == 1 ) {return args[0];}
			
		Object least = args[ 0 ];
		
		if ( least == null )
			
			return null;
		
		//Use the comparer from the evaluation context.
		
		ValueComparer comparer = context.getComparer();
		
		for ( int i = 1; i < args.length; i++ )
		{
			Object current = args[ i ];

			//Return null if any of the arguments are null.

			if ( isNull( current ) )
				
				return null;

			Object cmp = comparer.compare( current, least, OperatorType.SMALLER );
				
			// A null comparison result keeps the current least, and ties keep the earlier
			// argument.
			if ( cmp != null && ( Boolean ) cmp )
				
				least = current;
		}
			
		return least;
	}

}
