package FenviDor;

/**
 * Base of the SQL scalar functions: the SQL name, the result type code and the argument count.
 */
public abstract class FunctionBase {
    protected final ValueConverter converter = new ValueConverter();
    private final String name;
    private final int sqlType;
    private final int minArgs;
    private final int maxArgs;

    // maxArgs below 0 means no upper limit; sqlType is a java.sql.Types code, -99 when the result follows the argument.
    protected FunctionBase(String name, int sqlType, int minArgs, int maxArgs) {
        this.name = name;
        this.sqlType = sqlType;
        this.minArgs = minArgs;
        this.maxArgs = maxArgs;
    }

    public abstract Object evaluate(EvaluationContext context, Object[] args) throws Exception;

    protected void checkArguments(Object[] args) throws ODataException {
        int count = args == null ? 0 : args.length;
        if (count < minArgs || (maxArgs >= 0 && count > maxArgs)) {
            throw ErrorFactory.create("Function", "The function {0} takes from {1} to {2} arguments; {3} given.",
                new Object[] {name, minArgs, maxArgs < 0 ? "any" : maxArgs, count});
        }
    }

    protected boolean isNull(Object value) {
        return value == null;
    }
}
