/*
 * Rewrites column references so that, once a query block groups or aggregates, they point at that
 * block's result table. canRewrite picks the nodes handed to rewrite, and rewrite leaves plain
 * queries alone. Otherwise it matches top-level columns against the projection by alias and sends
 * aggregate select columns through AggregateRewriter.
 */
package FenviDor;

final class ColumnReferenceResolver extends ExpressionRewriter
{
    private final QueryBlock context;
    /**
     * Created on first need and reused for later aggregate rewrites of this block.
     */
    private AggregateHelper aggregateHelper;

    public ColumnReferenceResolver(QueryBlock context)
    {
        this.context = context;
    }

    @Override
    public boolean canRewrite(SqlExpression expression, SqlExpression enclosingFunction)
    {
        // COUNT(*) keeps its star; every other ColumnExpression, and nothing else, is rewritten.
        if (expression instanceof AllColumnsExpression && enclosingFunction instanceof FunctionCall && SettingsUtil.equalsIgnoreCase("COUNT", ((FunctionCall) enclosingFunction).getName()))
            return false;
        return (expression instanceof ColumnExpression);
    }
    
    //maps a column to the matching column of the aggregate result table
    @Override
    public SqlExpression rewrite(SqlExpression expression, SqlExpression enclosingFunction)
    {
        // Without GROUP BY entries or aggregates there is no result table to map to, so the column
        // comes back unchanged.
        if (!((this.context.getProjection().getGroupBy().size() > 0) || (this.context.getProjection().hasAggregates())))
            return expression;
        
        ColumnExpression columnExpression = (ColumnExpression)expression;
        String resultName = this.context.getName();
        // Inside a function the column keeps its own identity and is only rebound to the result
        // table; the alias lookup applies to top-level references.
        if (enclosingFunction != null)
        {
            return (new ColumnRefBuilder()).column(columnExpression)
                .table(QueryBlock.forName(resultName).getResultTable()).build();
        }
        else
        {
            //look for a select column with the same name
            for (SelectColumn column : this.context.getProjection().getColumns())
            {   
                if (SettingsUtil.equalsIgnoreCase(columnExpression.getAlias(), column.getAlias()))
                {
                    if (column instanceof FunctionCall)
                    {
                        if(aggregateHelper == null)
                            aggregateHelper = new AggregateHelper(this.context);
                        return AggregateRewriter.rewriteColumn(columnExpression, enclosingFunction, 
                            aggregateHelper); 
                    }
                    return (new ColumnRefBuilder()).column(column)				
                        .table(QueryBlock.forName(resultName).getResultTable()).build();
                    
                }
                    
            }
            return (new ColumnRefBuilder()).column(columnExpression)
                .table(QueryBlock.forName(resultName).getResultTable()).build();
        }      
    }
}
