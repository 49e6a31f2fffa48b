package FenviDor;

import java.util.ArrayList;

public class FilterRewriter extends QueryRewriter
{
    private ListQueryBuilder collector;
    private boolean matched;

    @Override
    protected RewriteResult rewriteSelect(SelectStatement s)
    {
        ColumnDefinitions model = null;

        try
        {
            model = PropertyParser.loadModule(context, s.getName());
        }
        catch (ODataException e)
        {
            // NOOP
        }

        collectColumns(model, s);

        collector = new ListQueryBuilder(s, model, StatementType.SELECT);

        return super.rewriteSelect(s);
    }

    @Override
    protected boolean acceptWhere(SqlExpression expression, SelectStatement otherArgs)
    {
        try
        {
            matched = this.collector.convertFilter(expression);
            if (!matched)
            {
                // The WHERE clause has 1 or more unsupported fragments.
                this.rewriteClauses(ClauseType.Where);
            }
        }
        catch (ODataException ex)
        {
            matched = false;
        }
        
        return matched;
    }
    
    @Override
    protected boolean acceptLimit(SqlExpression expression) { return matched; }

    @Override
    protected boolean acceptOffset(SqlExpression expression) { return matched; }

    /**
     * Hands the unsupported filters of the given clause back to the base
     * rewriter.
     */
    protected void rewriteClauses(ClauseType onlyClause)
    {
        for (UnsupportedFilter filter : this.collector.getUnsupportedFilters())
        {
            if (filter.clause == onlyClause)
            {
                if (filter.expression instanceof BinaryCondition)
                {
                    // Some filters are replaced by their inner expression
                    // before being handed back.
                    BinaryCondition fex = (BinaryCondition)filter.expression;
                    if ((fex instanceof UnaryCondition) ||
                        (fex.getRight() instanceof NestedCondition))
                    {
                        filter.expression = fex.getRight();
                    }
                }
                
                // Now we can rewrite the clauses.
                this.addUnsupported(filter.expression, onlyClause);
            }
        }
    }

    private void collectColumns(ColumnDefinitions model, SelectStatement root)
    {
        ColumnCollector cc = new ColumnCollector(root, model);
        try
        {
            cc.collect();
        }
        catch (Exception ex)
        {
        }

        ArrayList<String> relationships = cc.getRelationshipNames();
        ArrayList<String> otherCols = cc.getOtherNames();
        if ((relationships.size() > 0) &&
            (otherCols.size() > 0))
        {
            // Pass both column lists on and mark the result as partial.
            String[][] tmpData =
            {
                StringUtil.toArray(otherCols),
                StringUtil.toArray(relationships)
            };

            // Set the known columns
            addTableColumns(root.getFrom(), tmpData);
            setLevel(ProcessingLevel.Partial);
        }
    }


    class ColumnCollector extends ExpressionRewriter
    {
        private final ClauseType[] clauses;
        private final ArrayList<String> selectNames;
        private final ArrayList<String> otherNames;
        private final SqlStatement root;
        private final ColumnDefinitions resolver;

        public ColumnCollector(SqlStatement root, ColumnDefinitions resolver)
        {
            clauses = new ClauseType[]
            {
                ClauseType.COLUMNS, ClauseType.Where, ClauseType.GROUPBY,
                ClauseType.HAVING, ClauseType.ORDERBY
            };
            selectNames = new ArrayList<String>();
            otherNames = new ArrayList<String>();
            this.resolver = resolver;
            this.root = root;
        }

        public void collect()
            throws Exception
        {
            super.rewriteQuery(root);
        }

        @Override
        protected ColumnExpression rewriteColumn(ColumnExpression n)
            throws Exception
        {
            if (!(n instanceof AllColumnsExpression))
            {
                // Pull the name out and resolve the column
                String columnName = n.getName();
                if (resolver.hasColumn(columnName))
                {
                    ColumnInfo col = resolver.getColumn(columnName);
                    boolean capture = hasClause(currentClause);
                    boolean noAliases = (contextStack.size() <= 1);
                    if (!isRecorded(col) && capture && noAliases)
                    {
                        recordColumn(col);
                    }
                }
            }

            return super.rewriteColumn(n);
        }

        private boolean hasClause(ClauseType cl)
        {
            for (ClauseType lookup : clauses)
            {
                if (lookup == cl) return true;
            }

            return false;
        }

        private void recordColumn(ColumnInfo col)
        {
            if (!col.isKey())
            {
                if (!StringUtil.isNullOrEmpty(col.getProperty("other:relationshipName")))
                {
                    selectNames.add(StringUtil.toUpperCase(col.getName()));
                }
                else
                {
                    otherNames.add(StringUtil.toUpperCase(col.getName()));
                }
            }
        }

        private boolean isRecorded(ColumnInfo col)
        {
            String uppername = StringUtil.toUpperCase(col.getName());
            return (col.isKey() ||
                selectNames.contains(uppername) ||
                otherNames.contains(uppername));
        }

        public ArrayList<String> getOtherNames()
        {
            return otherNames;
        }

        public ArrayList<String> getRelationshipNames()
        {
            return selectNames;
        }
    };
}
