package FenviDor;

/**
 * A visitor that will rewrite (and simplify) a query.
 */
public final class SchemaFilterVisitor extends QueryRewriter
{

    private static final String[] FILTERED_COLUMNS = {"TABLE_SCHEMA",
                                                      "TABLE_NAME",
                                                      "CONSTRAINT_SCHEMA",
                                                      "REFERENCED_TABLE_SCHEMA",
                                                      "ROUTINE_SCHEMA",
                                                      "SPECIFIC_SCHEMA",
                                                      "SPECIFIC_NAME",
                                                      "db"};
    
    /**
     * Runs the base rewrite and reports at least partial processing.
     */
    @Override
    protected RewriteResult rewriteSelect(SelectStatement select)
    {
        RewriteResult result = super.rewriteSelect(select);
        
        if (result.getLevel() == ProcessingLevel.None)
        {
            // In this case, we need to keep the local-processing flag.
            // So, we toggle it from "None" to "Partial".
            RewriteResult partial = new RewriteResult(ProcessingLevel.Partial);
            partial.setQuery(result.getQuery());
            partial.setUnsupported(result.getUnsupported());
            partial.setTableColumns(result.getTableColumns());
            
            return partial;
        }
        else
        {
            return result;
        }
    }


    @Override
    protected boolean acceptWhere(SqlExpression expr, SelectStatement select)
    {
        if (expr instanceof LogicalCondition)
        {
            if (((LogicalCondition)expr).getOperator() == LogicalOperator.Or)
            {
                // OR conditions are handed back as unsupported.
                addUnsupported(expr, ClauseType.Where);
                return false;
            }
            else
            {
                return super.acceptWhere(expr, select);
            }
        }
        else if (!(expr instanceof BinaryCondition))
        {
            return super.acceptWhere(expr, select);
        }

        BinaryCondition binary = (BinaryCondition)expr;
        if (binary.getLeft() instanceof ColumnExpression)
        {
            String columnName = ((ColumnExpression)binary.getLeft()).getName();
            if (binary.getOperatorType() == OperatorType.EQUAL)
            {
                if (StringUtil.containsText(FILTERED_COLUMNS, columnName))
                {
                    // Equality on one of these columns is accepted.
                    return true;
                }
            }
        }
        
        addUnsupported(expr, ClauseType.Where);

        return false;
    }


    @Override
    protected boolean acceptGroupBy(SqlExpression expr, SelectStatement select)
    {
        return false;
    }

    @Override
    protected boolean acceptHaving(SqlCondition having, SelectStatement select)
    {
        if (null == having)
        {
            // Having can be trimmed.
            return true;
        }
        
        // Hand the HAVING clause back as unsupported.
        addUnsupported(having, ClauseType.HAVING);
        
        return false;
    }

    @Override
    protected boolean acceptSort(SortItem item, SelectStatement select)
    {
        return false;
    }

    @Override
    protected boolean acceptJoin(Join join, SelectStatement select)
    {
        return false;
    }
}
