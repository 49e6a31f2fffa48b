package FenviDor;

import java.util.Stack;

/**
 * Walks the clauses of a select (both sides of a union) and replaces expressions in place; subclasses choose
 * what to rewrite. The stack holds a frame per select entered, with the clause of the outer select it stands in.
 */
public abstract class ExpressionRewriter {
    protected final Stack<Frame> contextStack = new Stack<Frame>();
    protected ClauseType currentClause = ClauseType.NONE;
    private SqlExpression enclosingFunction;

    static final class Frame {
        final ClauseType clause;

        Frame(ClauseType clause) {
            this.clause = clause;
        }
    }

    public void rewriteQuery(SqlStatement statement) throws Exception {
        if (statement instanceof UnionStatement) {
            rewriteQuery(((UnionStatement) statement).getLeft());
            rewriteQuery(((UnionStatement) statement).getRight());
            return;
        }
        if (!(statement instanceof QueryBlock)) {
            return;
        }
        QueryBlock block = (QueryBlock) statement;
        ClauseType outer = currentClause;
        contextStack.push(new Frame(outer));
        try {
            currentClause = ClauseType.COLUMNS;
            rewriteAll(block.getColumns());
            currentClause = ClauseType.Where;
            if (block.getWhere() != null) {
                block.setWhere((SqlCondition) rewriteExpr(block.getWhere()));
            }
            currentClause = ClauseType.GROUPBY;
            rewriteAll(block.getGroupBy());
            currentClause = ClauseType.HAVING;
            if (block.getHaving() != null) {
                block.setHaving((SqlCondition) rewriteExpr(block.getHaving()));
            }
            currentClause = ClauseType.ORDERBY;
            for (SortItem item : block.getOrderBy()) {
                item.expression = rewriteExpr(item.expression);
            }
        } finally {
            contextStack.pop();
            currentClause = outer;
        }
    }

    private void rewriteAll(ExpressionList<SqlExpression> list) throws Exception {
        for (int i = 0; list != null && i < list.size(); i++) {
            list.set(i, rewriteExpr(list.get(i)));
        }
    }

    // The expression rewritten: by rewrite() where canRewrite() says so, columns by rewriteColumn(), others by parts.
    @SuppressWarnings("unchecked")
    protected SqlExpression rewriteExpr(SqlExpression e) throws Exception {
        if (canRewrite(e, enclosingFunction)) {
            return rewrite(e, enclosingFunction);
        }
        if (e instanceof ColumnExpression) {
            return rewriteColumn((ColumnExpression) e);
        }
        if (e instanceof FunctionCall) {
            SqlExpression outer = enclosingFunction;
            enclosingFunction = e;
            try {
                rewriteAll(((FunctionCall) e).getArguments());
            } finally {
                enclosingFunction = outer;
            }
        } else if (e instanceof BinaryCondition) {
            BinaryCondition b = (BinaryCondition) e;
            b.left = b.left == null ? null : rewriteExpr(b.left);
            b.right = b.right == null ? null : rewriteExpr(b.right);
        } else if (e instanceof LogicalCondition) {
            LogicalCondition l = (LogicalCondition) e;
            l.left = (SqlCondition) rewriteExpr(l.left);
            l.right = (SqlCondition) rewriteExpr(l.right);
        } else if (e instanceof NestedCondition) {
            ((NestedCondition) e).inner = (SqlCondition) rewriteExpr(((NestedCondition) e).inner);
        } else if (e instanceof ExpressionList) {
            rewriteAll((ExpressionList<SqlExpression>) e);
        } else if (e instanceof SubqueryExpression) {
            rewriteQuery(((SubqueryExpression) e).getQuery());
        }
        return e;
    }

    protected boolean canRewrite(SqlExpression e, SqlExpression enclosingFunction) {
        return false;
    }

    protected SqlExpression rewrite(SqlExpression e, SqlExpression enclosingFunction) {
        return e;
    }

    protected ColumnExpression rewriteColumn(ColumnExpression column) throws Exception {
        return column;
    }
}
