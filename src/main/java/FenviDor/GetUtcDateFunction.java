package FenviDor;

import java.sql.Types;

/**
 * Function definition class and factory of evaluation of GETUTCDATE() function call.
 */
public class GetUtcDateFunction extends FunctionBase {
    public GetUtcDateFunction() {
        super("GETUTCDATE", Types.TIMESTAMP, 0, 1);
    }

    @Override
    public Object evaluate(EvaluationContext rowManager, Object[] expressionList) throws Exception {
        checkArguments(expressionList);
        if (expressionList == null || expressionList.length <= 0) {
            return new UtcNowFunction().evaluate(rowManager, expressionList);
        }
        CalendarDate referenceDate = null;
        Object item = expressionList[0];
        if (item instanceof String) {
            try {
                referenceDate = CalendarDate.parse((String) expressionList[0]);
            } catch (Exception ignore) {
            }
        } else if (item instanceof CalendarDate) {
            referenceDate = (CalendarDate) expressionList[0];
        }
        if (referenceDate != null) {
            return referenceDate.toUtc();
        } else {
            return null;
        }
    }
}
