package FenviDor;

import java.sql.Types;
import java.util.Vector;

public class JsonAvgFunction extends FunctionBase
{
    public JsonAvgFunction()
    {
        super("JSON_AVG", Types.DOUBLE, 1, 2);
    }

    /**
     * Returns the average of the non-null values taken from the arguments,
     * or null when there are none.
     */
    @Override
    public Object evaluate(EvaluationContext context, Object[] args) throws Exception
    {
        checkArguments(args);

        String[] argStrings = new String[args.length];

        for (int i = 0; i < args.length; i++)
        {
            argStrings[i] = converter.toText(args[i], null);
        }

        Vector<String> values = JsonValueExtractor.extract(argStrings);

        double total = 0;
        int count = 0;
        for (String value : values)
        {
            if (value == null)
            {
                continue;
            }

            count++;

            try
            {
                total += StringUtil.toDouble(value, 0.0);
            }
            catch (Exception ex)
            {
                throw ErrorFactory.create("Function",
                    ErrorFactory.message("The value {0} is not a numeric.", new Object[]
                    {
                        value
                    }), new Object[0]);
            }
        }

        return (count == 0) ? null : total / count;
    }
}
