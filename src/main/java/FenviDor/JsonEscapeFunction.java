package FenviDor;

import java.sql.Types;

public class JsonEscapeFunction extends FunctionBase
{
    public JsonEscapeFunction()
    {
        super("JSON_ESCAPE", Types.VARCHAR, 1, 1);
    }

    @Override
    public Object evaluate(EvaluationContext ct, Object[] operands) throws Exception
    {
        checkArguments(operands);
        if (isNull(operands[0]))
        {
            return null;
        }
        if (operands[0] instanceof String)
        {
            return SettingsUtil.escapeJson((String)operands[0], false);
        }
        throw ErrorFactory.create("Function",
                ErrorFactory.message("The parameter is not a valid value."),
                new Object[] {});
    }
}
