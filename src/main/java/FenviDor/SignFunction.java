/*
 * SQL SIGN function over one argument: null stays null, and otherwise the value is read as a
 * double and mapped to -1, 0 or 1.
 */
package FenviDor;

import java.sql.Types;

public class SignFunction extends FunctionBase
{
    public SignFunction()
    {
        super("SIGN", Types.INTEGER, 1, 1);
    }
    
    @Override
    public Object evaluate(EvaluationContext context, Object[] args) throws Exception
    {
        checkArguments(args);
        if ( isNull(args[0]) ) {
            return null;
        }

        double val = converter.toDouble(args[0], 1.0);

        // Zero, including negative zero, yields 0; e.g. -3.5 gives -1 and 0.2 gives 1.
        if ( val == 0 ) {
            return 0;
        }
        else if ( val < 0 ) {
            return -1;
        }
        else {
            return 1;
        }    
    }
}
