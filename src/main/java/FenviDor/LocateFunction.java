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
	public Object evaluate(EvaluationContext rowManager, Object[] expressionList) throws Exception {
		this.checkArguments(expressionList);
		if (isNull(expressionList[0]) || isNull(expressionList[1])) {
			return null;
		}
		String substring = converter.toText(expressionList[0], null);
		String str = converter.toText(expressionList[1], null);
		String result = null;
		int position = -1;
		if (expressionList.length == 2) {
			result = stringHelper.find(str, new String[] { substring });
		} else {
			// start position is converted to zero based
			int i = converter.toInt(expressionList[2], 0) - 1;
			result = stringHelper.find(str, new String[] { substring, i + "" });
		}
		position = converter.toInt(result, -1);
		return position + 1;
	}
}
