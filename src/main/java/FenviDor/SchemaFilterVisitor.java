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
    protected RewriteResult rewriteSelect(SelectStatement cmd)
    {
        RewriteResult results = super.rewriteSelect(cmd);
        
        if (results.getLevel() == ProcessingLevel.None)
        {
            // In this case, we need to keep the local-processing flag.
            // So, we toggle it from "None" to "Partial".
            RewriteResult ret = new RewriteResult(ProcessingLevel.Partial);
            ret.setQuery(results.getQuery());
            ret.setUnsupported(results.getUnsupported());
            ret.setTableColumns(results.getTableColumns());
            
            return ret;
        }
        else
        {
            return results;
        }
    }


    @Override
    protected boolean acceptWhere(SqlExpression expr, SelectStatement args)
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
                return super.acceptWhere(expr, args);
            }
        }
        else if (!(expr instanceof BinaryCondition))
        {
            return super.acceptWhere(expr, args);
        }

        BinaryCondition lex = (BinaryCondition)expr;
        if (lex.getLeft() instanceof ColumnExpression)
        {
            String colName = ((ColumnExpression)lex.getLeft()).getName();
            if (lex.getOperatorType() == OperatorType.EQUAL)
            {
                if (StringUtil.containsText(FILTERED_COLUMNS, colName))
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
    protected boolean acceptGroupBy(SqlExpression expr, SelectStatement args)
    {
        return false;
    }

    @Override
    protected boolean acceptHaving(SqlCondition col, SelectStatement dir)
    {
        if (null == col)
        {
            // Having can be trimmed.
            return true;
        }
        
        // Hand the HAVING clause back as unsupported.
        addUnsupported(col, ClauseType.HAVING);
        
        return false;
    }

    @Override
    protected boolean acceptSort(SortItem ht, SelectStatement args)
    {
        return false;
    }

    @Override
    protected boolean acceptJoin(Join join, SelectStatement args)
    {
        return false;
    }
}
