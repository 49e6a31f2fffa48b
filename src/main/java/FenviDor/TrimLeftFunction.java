/*
 * SQL LTRIM function: converts its single argument to text and trims its left side through
 * SettingsUtil.trimLeft.
 */
package FenviDor;

import java.sql.Types;

public class TrimLeftFunction extends FunctionBase
{
    /** Creates a new instance of TrimLeftFunction */
    public TrimLeftFunction()
    {
        super("LTRIM", Types.VARCHAR, 1, 1);
    }

    @Override
    public Object evaluate(EvaluationContext context, Object[] args) throws Exception
    {
        checkArguments(args);

        return SettingsUtil.trimLeft(converter.toText(args[0], null));
    }
}
