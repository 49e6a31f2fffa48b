package FenviDor;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the selects nested in a query block (derived tables, also inside nested joins, and subqueries in its
 * clauses and join conditions) to the owner visitor, each with the block as its parent.
 */
public class SelectVisitor {
    private final BaseQueryVisitor owner;
    private final List<Exception> errors;
    private final ParseContext context;
    private final VisitState state;

    public SelectVisitor(BaseQueryVisitor owner, List<Exception> errors, ParseContext context, VisitState state) {
        this.owner = owner;
        this.errors = errors;
        this.context = context;
        this.state = state;
    }

    public void visitSelect(SqlStatement statement) {
        if (!(statement instanceof QueryBlock)) {
            return;
        }
        QueryBlock block = (QueryBlock) statement;
        List<SelectStatement> nested = new ArrayList<SelectStatement>();
        ExpressionRewriter finder = new ExpressionRewriter() {
            @Override
            protected boolean canRewrite(SqlExpression e, SqlExpression enclosing) {
                return e instanceof SubqueryExpression;
            }

            @Override
            protected SqlExpression rewrite(SqlExpression e, SqlExpression enclosing) {
                nested.add(((SubqueryExpression) e).getQuery());
                return e;
            }
        };
        try {
            addTables(block.getFrom(), nested, finder);
            finder.rewriteQuery(block);
        } catch (Exception e) {
            errors.add(e);
            return;
        }
        for (SelectStatement select : nested) {
            select.setParent(block);
            try {
                owner.visit(select, context, state);
            } catch (Exception e) {
                errors.add(e);
            }
        }
    }

    private static void addTables(TableReference table, List<SelectStatement> nested, ExpressionRewriter finder) throws Exception {
        for (; table != null; table = table.getJoin() == null ? null : table.getJoin().getTable()) {
            if (table.isSubquery()) {
                nested.add(table.getSubquery());
            }
            addTables(table.getNestedTable(), nested, finder);
            if (table.getJoin() != null && table.getJoin().getCondition() != null) {
                finder.rewriteExpr(table.getJoin().getCondition());
            }
        }
    }
}
