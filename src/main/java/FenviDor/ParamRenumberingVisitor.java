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
    public void visit(QueryNode query, VisitContext visitContext, QueryContext queryContext) throws Exception
    {
        if (!(query instanceof SelectQuery))
        {
            return;
        }

        if (query instanceof SetOperation)
        {
            visit(((SetOperation) query).getLeft(), visitContext, queryContext);
            visit(((SetOperation) query).getRight(), visitContext, queryContext);
        }
        else
        {
            new QueryPathTracker(this, errors, visitContext, queryContext).track(query);

            SimpleSelect realQuery = (SimpleSelect) query;

            @SuppressWarnings("unchecked")
            SelectItemList newList = new SelectItemList();
            int aliasCounter = 0;
            for (SelectItem item : realQuery.getSelectItems())
            {
                if (item.hasAlias())
                {
                    newList.add(item);
                }
                else
                {
                    if (item instanceof ColumnItem)
                    {
                        ++aliasCounter;
                        newList.add(new ColumnItem(item.getExpression(), paramName(aliasCounter), ((ColumnItem) item).getColumnName(), true, ((ColumnItem) item).getTableName(), ((ColumnItem) item).getDataType()));
                    }
                    else if (item instanceof FunctionItem)
                    {
                        ++aliasCounter;
                        newList.add(new FunctionItem(item.getExpression(), paramName(aliasCounter), ((FunctionItem) item).getFunctionName(), ((FunctionItem) item).getArguments()));
                    }
                    else if (item instanceof ExpressionItem)
                    {
                        ++aliasCounter;
                        ExpressionItem t = (ExpressionItem) item;
                        newList.add(new ExpressionItem(item.getExpression(), paramName(aliasCounter), t.getOperator(), t.getLeft(), t.getRight()));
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
                realQuery.setSelectItems(newList);
            }
        }
    }

    private static String paramName(int orderOfAppearance)
    {
        return "c" + orderOfAppearance;

    }
}
