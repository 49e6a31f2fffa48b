package FenviDor;

final class ColumnReferenceResolver extends ExpressionRewriter
{
    private final QueryBlock context;
    private AggregateHelper aggrUtil;

    public ColumnReferenceResolver(QueryBlock context)
    {
        this.context = context;
    }

    @Override
    public boolean canRewrite(SqlExpression aggrExpr, SqlExpression filter)
    {
        if (aggrExpr instanceof AllColumnsExpression && filter instanceof FunctionCall && SettingsUtil.equalsIgnoreCase("COUNT", ((FunctionCall) filter).getName()))
            return false;
        return (aggrExpr instanceof ColumnExpression);
    }
    
    //maps a column to the matching column of the aggregate result table
    @Override
    public SqlExpression rewrite(SqlExpression aggrExpr, SqlExpression filter)
    {
        if (!((this.context.getProjection().getGroupBy().size() > 0) || (this.context.getProjection().hasAggregates())))
            return aggrExpr;
        
        ColumnExpression columnExpression = (ColumnExpression)aggrExpr;
        String resultName = this.context.getName();
        if (filter != null)
        {
            return (new ColumnRefBuilder()).column(columnExpression)
                .table(QueryBlock.forName(resultName).getResultTable()).build();
        }
        else
        {
            //look for a select column with the same name
            for (SelectColumn qeToSearch : this.context.getProjection().getColumns())
            {   
                if (SettingsUtil.equalsIgnoreCase(columnExpression.getAlias(), qeToSearch.getAlias()))
                {
                    if (qeToSearch instanceof FunctionCall)
                    {
                        if(aggrUtil == null)
                            aggrUtil = new AggregateHelper(this.context);
                        return AggregateRewriter.rewriteColumn(columnExpression, filter, 
                            aggrUtil); 
                    }
                    return (new ColumnRefBuilder()).column(qeToSearch)				
                        .table(QueryBlock.forName(resultName).getResultTable()).build();
                    
                }
                    
            }
            return (new ColumnRefBuilder()).column(columnExpression)
                .table(QueryBlock.forName(resultName).getResultTable()).build();
        }      
    }
}
