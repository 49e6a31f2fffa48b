package FenviDor;

/**
 * A condition in parentheses.
 */
public class NestedCondition extends SqlCondition {
    SqlCondition inner;

    public NestedCondition(SqlCondition inner) {
        this.inner = inner;
    }

    public SqlCondition getInnerCondition() {
        return inner;
    }
}
