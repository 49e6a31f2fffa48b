package FenviDor;

import java.util.List;

/**
 * Rewrites COUNT(DISTINCT x) select expressions to COUNT_DISTINCT(x).
 */
class CountDistinctVisitor extends BaseQueryVisitor {
    /**
     * Constructor.
     *
     * @param columnRewriter parent visitor
     * @param exprList       exception list shared by query visitors
     */
    public CountDistinctVisitor(BaseQueryVisitor columnRewriter, List<Exception> exprList) {
        super(columnRewriter, exprList);
    }

    @Override
    public void visitNode(QueryNode query, AliasMap aliasMap, QueryOutput outputStream) throws Exception {
        if (!(query instanceof SelectStatement)) {
            return;
        } else if (query instanceof UnionStatement) {
            //dispatch to all select queries
            UnionStatement unionQuery = (UnionStatement) query;
            visitNode(unionQuery.getLeft(), aliasMap, outputStream);
            visitNode(unionQuery.getRight(), aliasMap, outputStream);
            return;
        }

        SimpleSelect select = (SimpleSelect) query;
        new SelectVisitor(this, exceptions, aliasMap, outputStream).visitSelect(select);

        if (CollectionUtil.isNotEmpty(select.getColumns())) {
            for (int k = 0; k < select.getColumns().size(); k++) {
                SqlExpression e = (SqlExpression) select.getColumns().get(k);
                if (!(e instanceof FunctionCall))
                    continue;
                if (!SettingsUtil.equalsIgnoreCase("COUNT", e.getName()))
                    continue;
                FunctionCall aggregate = (FunctionCall) e;
                FunctionArgument expression = (FunctionArgument) aggregate.getArguments().get(0);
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
