package FenviDor;

import java.sql.Types;

public class JsonEscapeFunction extends FunctionBase
{
    public JsonEscapeFunction()
    {
        super("JSON_ESCAPE", Types.VARCHAR, 1, 1);
    }

    @Override
    public Object evaluate(EvaluationContext context, Object[] args) throws Exception
    {
        checkArguments(args);
        if (isNull(args[0]))
        {
            return null;
        }
        if (args[0] instanceof String)
        {
            return SettingsUtil.escapeJson((String)args[0], false);
        }
        throw ErrorFactory.create("Function",
                ErrorFactory.message("The parameter is not a valid value."),
                new Object[] {});
    }
}
