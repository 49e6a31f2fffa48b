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
    protected boolean acceptWhere(SqlExpression expression, SelectStatement select)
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
                    BinaryCondition binary = (BinaryCondition)filter.expression;
                    if ((binary instanceof UnaryCondition) ||
                        (binary.getRight() instanceof NestedCondition))
                    {
                        filter.expression = binary.getRight();
                    }
                }
                
                // Now we can rewrite the clauses.
                this.addUnsupported(filter.expression, onlyClause);
            }
        }
    }

    private void collectColumns(ColumnDefinitions model, SelectStatement root)
    {
        ColumnCollector columnCollector = new ColumnCollector(root, model);
        try
        {
            columnCollector.collect();
        }
        catch (Exception ex)
        {
        }

        ArrayList<String> relationships = columnCollector.getRelationshipNames();
        ArrayList<String> otherCols = columnCollector.getOtherNames();
        if ((relationships.size() > 0) &&
            (otherCols.size() > 0))
        {
            // Pass both column lists on and mark the result as partial.
            String[][] columns =
            {
                StringUtil.toArray(otherCols),
                StringUtil.toArray(relationships)
            };

            // Set the known columns
            addTableColumns(root.getFrom(), columns);
            setLevel(ProcessingLevel.Partial);
        }
    }


    class ColumnCollector extends ExpressionRewriter
    {
        private final ClauseType[] clauses;
        private final ArrayList<String> relationshipNames;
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
            relationshipNames = new ArrayList<String>();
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
        protected ColumnExpression rewriteColumn(ColumnExpression column)
            throws Exception
        {
            if (!(column instanceof AllColumnsExpression))
            {
                // Pull the name out and resolve the column
                String columnName = column.getName();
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

            return super.rewriteColumn(column);
        }

        private boolean hasClause(ClauseType clause)
        {
            for (ClauseType lookup : clauses)
            {
                if (lookup == clause) return true;
            }

            return false;
        }

        private void recordColumn(ColumnInfo col)
        {
            if (!col.isKey())
            {
                if (!StringUtil.isNullOrEmpty(col.getProperty("other:relationshipName")))
                {
                    relationshipNames.add(StringUtil.toUpperCase(col.getName()));
                }
                else
                {
                    otherNames.add(StringUtil.toUpperCase(col.getName()));
                }
            }
        }

        private boolean isRecorded(ColumnInfo col)
        {
            String upperName = StringUtil.toUpperCase(col.getName());
            return (col.isKey() ||
                relationshipNames.contains(upperName) ||
                otherNames.contains(upperName));
        }

        public ArrayList<String> getOtherNames()
        {
            return otherNames;
        }

        public ArrayList<String> getRelationshipNames()
        {
            return relationshipNames;
        }
    };
}
