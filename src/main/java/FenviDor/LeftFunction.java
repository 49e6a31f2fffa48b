package FenviDor;

/**
* Returns the given number of left-most characters of a string.
**/

public class LeftFunction extends StringFunction implements FunctionEvaluator {
	/**
	 * Evaluates the result of a left clause.
	 * 
	 * @param params The function parameters.
	 */
	@Override
	public String evaluate(String[] params) throws ODataException {
		if (params.length != 2) {
			throw ErrorFactory.create("left", "Two parameters are required.", new Object[0]);
		}

		if (params[0] == null) {
			return null;
		}

		String s = params[0];
		// The -1 marks an unparsable or null count, so those fail the same check as a negative
		// number.
		int count = -1;
		try {
			count = Integer.parseInt(params[1]);
		} catch (Exception ex) {
		}

		// Zero passes this check and gives an empty string.
		if (count < 0) {
			throw ErrorFactory.create("left", "The count value requires a positive number.", new Object[0]);
		}

		// A count longer than the string returns it whole, e.g. "abc" with 5 gives "abc".
		return s.substring(0, Math.min(s.length(), count));
	}
}
