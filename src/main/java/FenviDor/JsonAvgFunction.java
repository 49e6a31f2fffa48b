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
    public Object evaluate(EvaluationContext state, Object[] args) throws Exception
    {
        checkArguments(args);

        String[] argStrings = new String[args.length];

        for (int q = 0; q < args.length; q++)
        {
            Object arg = args[q];
            argStrings[q] = converter.toText(arg, null);
        }

        Vector rowData = JsonValueExtractor.extract(argStrings);

        double total = 0;
        int rowCount = 0;
        for (Object tempCell : rowData)
        {
            if (tempCell == null)
            {
                continue;
            }

            rowCount++;

            String val = (String)tempCell;
            try
            {
                total += StringUtil.toDouble(val, 0.0);
            }
            catch (Exception ex)
            {
                throw ErrorFactory.create("Function",
                    ErrorFactory.message("The value {0} is not a numeric.", new Object[]
                    {
                        val
                    }), new Object[0]);
            }
        }

        return (rowCount == 0) ? null : total / rowCount;
    }
}
