package FenviDor;

/**
 * Rewrites the comparisons of a condition in place, through AND, OR and parentheses.
 */
public abstract class ConditionRewriter {
    protected ParseContext context;

    public SqlCondition rewrite(SqlCondition condition, ParseContext context) throws Exception {
        this.context = context;
        return rewrite(condition);
    }

    protected SqlCondition rewrite(SqlCondition condition) throws Exception {
        if (condition instanceof LogicalCondition) {
            LogicalCondition logical = (LogicalCondition) condition;
            logical.left = rewrite(logical.left);
            logical.right = rewrite(logical.right);
        } else if (condition instanceof NestedCondition) {
            ((NestedCondition) condition).inner = rewrite(((NestedCondition) condition).inner);
        }
        return condition;
    }
}
