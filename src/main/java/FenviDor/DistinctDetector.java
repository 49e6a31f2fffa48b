package FenviDor;

import java.util.ArrayList;

/**
 * Walks a statement (both sides of a union, derived tables, subqueries) and finds whether any select in it is
 * DISTINCT.
 */
final class DistinctDetector extends BaseQueryVisitor {
    private boolean found;

    public DistinctDetector() {
        super(null, new ArrayList<Exception>());
    }

    // Walks the statement; the first failure met on the way is thrown.
    public void walk(SqlStatement statement) throws Exception {
        visit(statement, null, null);
        if (!errors.isEmpty()) {
            throw errors.get(0);
        }
    }

    public boolean isFound() {
        return found;
    }

    @Override
    public void visit(SqlStatement statement, ParseContext context, VisitState state) throws Exception {
        if (statement instanceof UnionStatement) {
            visit(((UnionStatement) statement).getLeft(), context, state);
            visit(((UnionStatement) statement).getRight(), context, state);
        } else if (statement instanceof QueryBlock) {
            found |= ((QueryBlock) statement).isDistinct();
            new SelectVisitor(this, errors, context, state).visitSelect(statement);
        }
    }
}
