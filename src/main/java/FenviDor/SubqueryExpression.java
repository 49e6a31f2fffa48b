package FenviDor;

/**
 * A select used as an expression.
 */
public class SubqueryExpression extends SqlExpression {
    private final SelectStatement query;

    public SubqueryExpression(SelectStatement query) {
        super(null, null);
        this.query = query;
    }

    public SelectStatement getQuery() {
        return query;
    }
}
