package FenviDor;

import java.sql.Types;

/**
 * The current date and time in UTC.
 */
public class UtcNowFunction extends FunctionBase {

    public UtcNowFunction() {
        super("UTCNOW", Types.TIMESTAMP, 0, 0);
    }

    @Override
    public Object evaluate(EvaluationContext context, Object[] args) throws Exception {
        checkArguments(args);
        return new CalendarDate().toUtc();
    }
}
