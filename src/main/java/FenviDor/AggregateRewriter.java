package FenviDor;

/**
 * Maps a column onto the function item of the same alias in the result table.
 */
final class AggregateRewriter {

    private AggregateRewriter() {
    }

    static ColumnExpression rewriteColumn(ColumnExpression column, SqlExpression enclosingFunction, AggregateHelper helper) {
        return new ColumnRefBuilder().column(helper.find(column.getAlias())).table(helper.getResultTable()).build();
    }
}
