package FenviDor;

import java.util.Arrays;

/**
 * A function call such as COUNT(x).
 */
public class FunctionCall extends SqlExpression {
    private static final String[] AGGREGATES = {"COUNT", "SUM", "AVG", "MIN", "MAX", "COUNT_DISTINCT"};
    private final ExpressionList<SqlExpression> arguments;

    public FunctionCall(String name, String alias, ExpressionList<SqlExpression> arguments) {
        super(name, alias);
        this.arguments = arguments;
    }

    public ExpressionList<SqlExpression> getArguments() {
        return arguments;
    }

    @Override
    public boolean isAggregate() {
        return Arrays.asList(AGGREGATES).contains(getName().toUpperCase());
    }
}
