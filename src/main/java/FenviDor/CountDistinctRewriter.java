/*
 * Rewrites HAVING-clause column references that have no table qualifier into references to the
 * aggregate select expression whose alias matches the column name, ignoring case. The constructor
 * picks out the aggregate expressions once. rewriteExpr then acts only while the current clause is
 * HAVING and the context stack is empty or its top has no clause. Any other non-column expression
 * goes to the base rewriter to be walked.
 */
package FenviDor;

/**
 * Replaces unqualified column references in the HAVING clause
 * by the aggregate select expressions that carry the same alias.
 */
public final class CountDistinctRewriter extends ExpressionRewriter {
	/**
	 * Stays null when no expression is aggregate, which makes rewriteExpr return every expression
	 * unchanged.
	 */
	private ExpressionList<SqlExpression> havingExprs;
	private final ExpressionList<SqlExpression> allExprs;

	/**
	 * Constructor collecting the aggregate expressions.
	 */
	public CountDistinctRewriter(ExpressionList<SqlExpression> expressions) {
		this.allExprs = expressions;
		for (SqlExpression expr : this.allExprs) {
			if (expr.isAggregate()) {
				if (this.havingExprs == null) {
					this.havingExprs = new ExpressionList<SqlExpression>();
				}
				this.havingExprs.add(expr);
			}
		}
	}

	@Override
	protected SqlExpression rewriteExpr(SqlExpression currentExpr) throws Exception {
		if (this.havingExprs == null) {
			return currentExpr;
		} else if (!contextStack.empty() && contextStack.peek().clause != ClauseType.NONE) {
			return currentExpr;
		} else if (this.currentClause != ClauseType.HAVING) {
			return currentExpr;
		}
		if (currentExpr instanceof ColumnExpression) {
			SqlExpression existingExpr = null;
			if (currentExpr.getTable() != null) {
				return currentExpr;
			}
			// The first alias match wins. For example, with a select item aliased cnt, HAVING cnt
			// > 1 gets a column reference built from that aggregate.
			for (SqlExpression e : this.havingExprs) {
				if (SettingsUtil.equalsIgnoreCase(e.getAlias(), currentExpr.getName())) {
					existingExpr = e;
					break;
				}
			}
			if (existingExpr != null) {
				currentExpr = new ColumnRefBuilder().column(existingExpr).build();
			}
			return currentExpr;
		} else {
			return super.rewriteExpr(currentExpr);
		}
	}

}
