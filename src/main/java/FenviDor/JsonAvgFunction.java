package FenviDor;

import java.util.Vector;

public class JsonAvgFunction extends FunctionBase
{
    public JsonAvgFunction()
    {
        super("JSON_AVG", 8, 1, 2);
    }

    /**
     * Returns the average of the non-null values taken from the arguments,
     * or null when there are none.
     */
    @Override
    public Object a(qnb state, Object[] args) throws Exception
    {
        b(args);

        String[] argStrings = new String[args.length];

        for (int q = 0; q < args.length; q++)
        {
            Object arg = args[q];
            argStrings[q] = a.a(arg, (String) null);
        }

        Vector rowData = kjb.a(argStrings);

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
                total += StringUtil.a(val, 0.0);
            }
            catch (Exception ex)
            {
                throw FunctionErrors.a("Function",
                    FunctionErrors.a("The value {0} is not a numeric.", new Object[]
                    {
                        val
                    }), new Object[0]);
            }
        }

        Object avg = (rowCount == 0) ? null : total / rowCount;
        
        return avg;
    }
}
