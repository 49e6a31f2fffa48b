package FenviDor;

/**
 * A part of a query that the source cannot run, with the clause it stands in.
 */
public class UnsupportedFilter {
    public SqlExpression expression;
    public ClauseType clause;

    public UnsupportedFilter(SqlExpression expression, ClauseType clause) {
        this.expression = expression;
        this.clause = clause;
    }
}
