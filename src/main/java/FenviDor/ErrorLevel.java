package FenviDor;

/**
	The level of errors that are reported.
*/

public enum ErrorLevel
{
	/**
		No errors are reported.
	*/
	None,		
	/**
		Only fatal errors are reported.
	*/
	Fatal,
	/**
		All errors are reported.
	*/
	All,
}
