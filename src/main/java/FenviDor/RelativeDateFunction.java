package FenviDor;

/**
 * A named date range [start, end) relative to today, such as THIS_YEAR.
 */
abstract class RelativeDateFunction {
    protected final FunctionContext context;

    protected RelativeDateFunction(FunctionContext context) {
        this.context = context;
    }

    public abstract String getName();

    public abstract SqlLiteral getStart();

    public abstract SqlLiteral getEnd();
}
