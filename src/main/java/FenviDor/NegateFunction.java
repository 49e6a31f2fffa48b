package FenviDor;

import java.math.BigDecimal;

public class NegateFunction extends FunctionBase
{
    public NegateFunction()
    {
        super("NEGATE", -99, 1, 1);
    }

    @Override
    public Object evaluate(EvaluationContext ct, Object[] operands) throws Exception
    {
        checkArguments(operands);
        if (isNull(operands[0]))
        {
            return null;
        }
        if (operands[0] instanceof Short)
        {
            return 0 - ((Short)operands[0]).shortValue();
        }
        if (operands[0] instanceof Integer)
        {
            return 0 - ((Integer)operands[0]).intValue();
        }
        if (operands[0] instanceof Long)
        {
            return 0L - ((Long)operands[0]).longValue();
        }
        if (operands[0] instanceof Double)
        {
            return 0.0 - ((Double)operands[0]).doubleValue();
        }
        if (operands[0] instanceof Float)
        {
            return 0.0f - ((Float)operands[0]).floatValue();
        }
        if (operands[0] instanceof BigDecimal)
        {
            return new BigDecimal("0").subtract((BigDecimal)operands[0]);
        }
        throw ErrorFactory.create("Function",
            ErrorFactory.message("Invalid dataTypes for Function NEGATE."),
            new Object[] {});
    }
}
