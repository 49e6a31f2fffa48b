package FenviDor;

import java.math.BigDecimal;

public class NegateFunction extends FunctionBase
{
    public NegateFunction()
    {
        super("NEGATE", -99, 1, 1);
    }

    @Override
    public Object evaluate(EvaluationContext context, Object[] args) throws Exception
    {
        checkArguments(args);
        if (isNull(args[0]))
        {
            return null;
        }
        if (args[0] instanceof Short)
        {
            return 0 - ((Short)args[0]).shortValue();
        }
        if (args[0] instanceof Integer)
        {
            return 0 - ((Integer)args[0]).intValue();
        }
        if (args[0] instanceof Long)
        {
            return 0L - ((Long)args[0]).longValue();
        }
        if (args[0] instanceof Double)
        {
            return 0.0 - ((Double)args[0]).doubleValue();
        }
        if (args[0] instanceof Float)
        {
            return 0.0f - ((Float)args[0]).floatValue();
        }
        if (args[0] instanceof BigDecimal)
        {
            return new BigDecimal("0").subtract((BigDecimal)args[0]);
        }
        throw ErrorFactory.create("Function",
            ErrorFactory.message("Invalid dataTypes for Function NEGATE."),
            new Object[] {});
    }
}
