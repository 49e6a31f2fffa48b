package FenviDor;

import java.util.List;

/**
 * ParamRenumberingVisitor gives the select items of a query that need one a generated
 * alias (c1, c2, etc., in order of appearance). Set operations are visited on both sides.
 */
final class ParamRenumberingVisitor extends BaseQueryVisitor
{

    public ParamRenumberingVisitor(BaseQueryVisitor base, List<Exception> exceptions)
    {
        super(base, exceptions);
    }

    @Override
    public void visit(SqlStatement query, ParseContext visitContext, VisitState queryContext) throws Exception
    {
        if (!(query instanceof SelectStatement))
        {
            return;
        }

        if (query instanceof UnionStatement)
        {
            visit(((UnionStatement) query).getLeft(), visitContext, queryContext);
            visit(((UnionStatement) query).getRight(), visitContext, queryContext);
        }
        else
        {
            new SelectVisitor(this, errors, visitContext, queryContext).visitSelect(query);

            QueryBlock realQuery = (QueryBlock) query;

            ExpressionList<SqlExpression> newList = new ExpressionList<SqlExpression>();
            int aliasCounter = 0;
            for (SqlExpression item : realQuery.getColumns())
            {
                if (item.hasAlias())
                {
                    newList.add(item);
                }
                else
                {
                    if (item instanceof ColumnExpression)
                    {
                        ++aliasCounter;
                        newList.add(item.withAlias(paramName(aliasCounter)));
                    }
                    else if (item instanceof FunctionCall)
                    {
                        ++aliasCounter;
                        newList.add(item.withAlias(paramName(aliasCounter)));
                    }
                    else if (item instanceof BinaryCondition)
                    {
                        ++aliasCounter;
                        newList.add(item.withAlias(paramName(aliasCounter)));
                    }
                    else
                    {
                        newList.add(item);
                    }
                }
            }

            // The item list is only replaced when an alias was generated.
            if (aliasCounter > 0)
            {
                realQuery.setColumns(newList);
            }
        }
    }

    private static String paramName(int orderOfAppearance)
    {
        return "c" + orderOfAppearance;

    }
}
