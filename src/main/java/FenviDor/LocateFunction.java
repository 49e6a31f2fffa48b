/*
 * Evaluates LOCATE(substring, string[, start]) and returns null when either of the first two
 * arguments is null. The helper's result is converted to an int, and a non-numeric result becomes
 * -1, so the function returns 0.
 */
package FenviDor;

import java.sql.Types;

public class LocateFunction extends FunctionBase {
	/** String helper. */
	private final static StringSearch stringHelper = new StringSearch();

	/** Constructor. */
	public LocateFunction() {
		super("LOCATE", Types.INTEGER, 2, 3);
	}

	@Override
	public Object evaluate(EvaluationContext context, Object[] args) throws Exception {
		this.checkArguments(args);
		if (isNull(args[0]) || isNull(args[1])) {
			return null;
		}
		String substring = converter.toText(args[0], null);
		String str = converter.toText(args[1], null);
		String result = null;
		int position = -1;
		if (args.length == 2) {
			result = stringHelper.find(str, new String[] { substring });
		} else {
			// start position is converted to zero based
			int i = converter.toInt(args[2], 0) - 1;
			// The start becomes an extra search element as text. For example, start 3 is passed as
			// "2".
			result = stringHelper.find(str, new String[] { substring, i + "" });
		}
		position = converter.toInt(result, -1);
		return position + 1;
	}
}
