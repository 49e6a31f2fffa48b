package FenviDor;

import java.util.List;

/**
 * Turns SELECT DISTINCT into a GROUP BY over the select items' aliases; clear also drops the DISTINCT.
 */
class DistinctRewriter extends BaseQueryVisitor {
    private final boolean clear;

    public DistinctRewriter(BaseQueryVisitor parent, List<Exception> errors, boolean clear) {
        super(parent, errors);
        this.clear = clear;
    }

    @Override
    public void visit(SqlStatement statement, ParseContext context, VisitState state) throws Exception {
        if (statement instanceof UnionStatement) {
            visit(((UnionStatement) statement).getLeft(), context, state);
            visit(((UnionStatement) statement).getRight(), context, state);
            return;
        }
        if (!(statement instanceof QueryBlock)) {
            return;
        }
        QueryBlock block = (QueryBlock) statement;
        new SelectVisitor(this, errors, context, state).visitSelect(block);
        if (!block.isDistinct() || block.hasAggregates() || !block.getGroupBy().isEmpty()) {
            return;
        }
        for (SqlExpression item : block.getColumns()) {
            if (item instanceof AllColumnsExpression) {
                return;
            }
        }
        for (SqlExpression item : block.getColumns()) {
            block.getGroupBy().add(new ColumnRefBuilder().column(item).build());
        }
        if (clear) {
            block.setDistinct(false);
        }
    }
}
