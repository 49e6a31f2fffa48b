/*
 * Evaluates GETUTCDATE. With no argument it returns the current UTC time through UtcNowFunction. A
 * string or CalendarDate argument is converted to UTC. Any other argument, or a string that fails
 * to parse, yields null.
 */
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
    public Object evaluate(EvaluationContext context, Object[] args) throws Exception {
        checkArguments(args);
        if (args == null || args.length <= 0) {
            return new UtcNowFunction().evaluate(context, args);
        }
        CalendarDate referenceDate = null;
        Object item = args[0];
        if (item instanceof String) {
            try {
                // A parse failure is swallowed, so the function returns null instead of throwing.
                referenceDate = CalendarDate.parse((String) item);
            } catch (Exception ignore) {
            }
        } else if (item instanceof CalendarDate) {
            referenceDate = (CalendarDate) item;
        }
        if (referenceDate != null) {
            return referenceDate.toUtc();
        } else {
            return null;
        }
    }
}
