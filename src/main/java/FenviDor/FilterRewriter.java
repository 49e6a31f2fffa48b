package FenviDor;

import java.util.ArrayList;

public class FilterRewriter extends QueryRewriter
{
    private ListQueryBuilder collector;
    private boolean matched;

    @Override
    protected nob a(jtb s)
    {
        qfd model = null;

        try
        {
            model = PropertyParser.a(H, s.G());
        }
        catch (ODataException e)
        {
            // NOOP
        }

        collectColumns(model, s);

        collector = new ListQueryBuilder(s, model, kub.SELECT);

        return super.a(s);
    }

    @Override
    protected boolean a(wrb expression, eob otherArgs)
    {
        try
        {
            matched = this.collector.convertFilter(expression);
            if (!matched)
            {
                // The WHERE clause has 1 or more unsupported fragments.
                this.rewriteClauses(ppb.Where);
            }
        }
        catch (ODataException ex)
        {
            matched = false;
        }
        
        return matched;
    }
    
    @Override
    protected boolean b(wrb expression) { return matched; }

    @Override
    protected boolean c(wrb expression) { return matched; }

    /**
     * Hands the unsupported filters of the given clause back to the base
     * rewriter.
     */
    protected void rewriteClauses(ppb onlyClause)
    {
        for (paf filter : this.collector.getUnsupportedFilters())
        {
            if (filter.b == onlyClause)
            {
                if (filter.a instanceof prb)
                {
                    // Some filters are replaced by their inner expression
                    // before being handed back.
                    prb fex = (prb)filter.a;
                    if ((fex instanceof hrb) ||
                        (fex.f() instanceof xrb))
                    {
                        filter.a = fex.f();
                    }
                }
                
                // Now we can rewrite the clauses.
                this.a(filter.a, onlyClause);
            }
        }
    }

    private void collectColumns(qfd model, jtb root)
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
                StringUtil.a(otherCols),
                StringUtil.a(relationships)
            };

            // Set the known columns
            a(root.s(), new kge(tmpData));
            a(fqb.Partial);
        }
    }


    class ColumnCollector extends usb
    {
        private final tmb[] clauses;
        private final ArrayList<String> selectNames;
        private final ArrayList<String> otherNames;
        private final qtb root;
        private final qfd resolver;

        public ColumnCollector(qtb root, qfd resolver)
        {
            clauses = new tmb[]
            {
                tmb.COLUMNS, tmb.CRITERIA, tmb.GROUPBY,
                tmb.HAVING, tmb.ORDERBY
            };
            selectNames = new ArrayList<String>();
            otherNames = new ArrayList<String>();
            this.resolver = resolver;
            this.root = root;
        }

        public void collect()
            throws Exception
        {
            super.d(root);
        }

        @Override
        protected zqb a(zqb n)
            throws Exception
        {
            if (n instanceof asb)
            {
                // Pull the name out and resolve the column
                String columnName = ((asb)n).c();
                if (resolver.h(columnName))
                {
                    wmb col = resolver.a(columnName);
                    boolean capture = hasClause(b);
                    boolean noAliases = (c.size() <= 1);
                    if (!isRecorded(col) && capture && noAliases)
                    {
                        recordColumn(col);
                    }
                }
            }

            return super.a(n);
        }

        private boolean hasClause(tmb cl)
        {
            for (tmb lookup : clauses)
            {
                if (lookup == cl) return true;
            }

            return false;
        }

        private void recordColumn(wmb col)
        {
            if (!col.t())
            {
                if (StringUtil.G(col.a("other:relationshipName")))
                {
                    selectNames.add(StringUtil.C(col.g()));
                }
                else
                {
                    otherNames.add(StringUtil.C(col.g()));
                }
            }
        }

        private boolean isRecorded(wmb col)
        {
            String uppername = StringUtil.C(col.g());
            return (col.t() ||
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
