package FenviDor;

import java.util.List;

/**
 * ParamRenumberingVisitor gives the select items of a query that need one a generated
 * alias (c1, c2, etc., in order of appearance). Set operations are visited on both sides.
 */
final class ParamRenumberingVisitor extends BaseQueryVisitor
{

    public ParamRenumberingVisitor(BaseQueryVisitor parent, List<Exception> exceptions)
    {
        super(parent, exceptions);
    }

    @Override
    public void visit(SqlStatement query, ParseContext context, VisitState state) throws Exception
    {
        if (!(query instanceof SelectStatement))
        {
            return;
        }

        if (query instanceof UnionStatement)
        {
            visit(((UnionStatement) query).getLeft(), context, state);
            visit(((UnionStatement) query).getRight(), context, state);
        }
        else
        {
            new SelectVisitor(this, errors, context, state).visitSelect(query);

            QueryBlock select = (QueryBlock) query;

            ExpressionList<SqlExpression> newList = new ExpressionList<SqlExpression>();
            int aliasCounter = 0;
            for (SqlExpression item : select.getColumns())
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
                        newList.add(item.withAlias(aliasName(aliasCounter)));
                    }
                    else if (item instanceof FunctionCall)
                    {
                        ++aliasCounter;
                        newList.add(item.withAlias(aliasName(aliasCounter)));
                    }
                    else if (item instanceof BinaryCondition)
                    {
                        ++aliasCounter;
                        newList.add(item.withAlias(aliasName(aliasCounter)));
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
                select.setColumns(newList);
            }
        }
    }

    private static String aliasName(int orderOfAppearance)
    {
        return "c" + orderOfAppearance;

    }
}
