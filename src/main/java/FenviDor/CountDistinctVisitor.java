/*
 * Rewrites each select column of the form COUNT(DISTINCT x) into a COUNT_DISTINCT call over the
 * same arguments, keeping the alias. A union is split and both sides are visited recursively. A
 * plain select block is first walked by a SelectVisitor, and then its matching columns are
 * replaced in place by index.
 */
package FenviDor;

import java.util.List;

/**
 * Rewrites COUNT(DISTINCT x) select expressions to COUNT_DISTINCT(x).
 */
class CountDistinctVisitor extends BaseQueryVisitor {
    /**
     * Constructor.
     *
     * @param parent parent visitor
     * @param errors exception list shared by query visitors
     */
    public CountDistinctVisitor(BaseQueryVisitor parent, List<Exception> errors) {
        super(parent, errors);
    }

    @Override
    public void visit(SqlStatement query, ParseContext context, VisitState state) throws Exception {
        // Anything other than a select statement is left untouched.
        if (!(query instanceof SelectStatement)) {
            return;
        } else if (query instanceof UnionStatement) {
            //dispatch to all select queries
            UnionStatement unionQuery = (UnionStatement) query;
            visit(unionQuery.getLeft(), context, state);
            visit(unionQuery.getRight(), context, state);
            return;
        }

        QueryBlock select = (QueryBlock) query;
        new SelectVisitor(this, errors, context, state).visitSelect(select);

        if (CollectionUtil.isNotEmpty(select.getColumns())) {
            // An indexed loop lets the replacement be set at the same position k while iterating.
            for (int k = 0; k < select.getColumns().size(); k++) {
                SqlExpression e = select.getColumns().get(k);
                if (!(e instanceof FunctionCall))
                    continue;
                if (!SettingsUtil.equalsIgnoreCase("COUNT", e.getName()))
                    continue;
                FunctionCall aggregate = (FunctionCall) e;
                // DISTINCT is expected as a nested function call in the first argument, and its
                // arguments become the new call's arguments. For example, COUNT(DISTINCT id) AS n
                // becomes COUNT_DISTINCT(id) AS n.
                SqlExpression expression = aggregate.getArguments().get(0);
                if (!(expression instanceof FunctionCall))
                    continue;
                FunctionCall distinct = (FunctionCall) expression;
                if (!SettingsUtil.equalsIgnoreCase("DISTINCT", distinct.getName()))
                    continue;
                FunctionCall newAggregate = new FunctionCall("COUNT_DISTINCT", aggregate.getAlias(), distinct.getArguments());
                select.getColumns().set(k, newAggregate);
            }
        }
    }
}
