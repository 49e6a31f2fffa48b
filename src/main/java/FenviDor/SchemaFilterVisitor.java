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
    protected nob a(jtb cmd)
    {
        gdc results = (gdc)super.a(cmd);
        
        if (results.a() == fqb.None)
        {
            // In this case, we need to keep the local-processing flag.
            // So, we toggle it from "None" to "Partial".
            gdc ret = new gdc(fqb.Partial);
            ret.a(results.b());
            ret.a(results.c());
            ret.b(results.d());
            
            return ret;
        }
        else
        {
            return results;
        }
    }


    @Override
    protected boolean a(wrb expr, eob args)
    {
        if (expr instanceof frb)
        {
            if (((frb)expr).e() == lsb.Or)
            {
                // OR conditions are handed back as unsupported.
                a((Object) expr);
                return false;
            }
            else
            {
                return super.a(expr, args);
            }
        }
        else if (!(expr instanceof prb))
        {
            return super.a(expr, args);
        }

        prb lex = (prb)expr;
        if (lex.e() instanceof zqb)
        {
            String colName = ((zqb)lex.e()).c();
            if (lex.k() == xmb.EQUAL)
            {
                if (StringUtil.a(FILTERED_COLUMNS, colName, true))
                {
                    // Equality on one of these columns is accepted.
                    return true;
                }
            }
        }
        
        a((Object) expr);

        return false;
    }


    @Override
    protected boolean c(wrb expr, eob args)
    {
        return false;
    }

    @Override
    protected boolean a(irb col, eob dir)
    {
        if (null == col)
        {
            // Having can be trimmed.
            return true;
        }
        
        // Hand the HAVING clause back as unsupported.
        a(col, ppb.Having);
        
        return false;
    }

    @Override
    protected boolean a(btb ht, eob args)
    {
        return false;
    }

    @Override
    protected boolean a(gsb join, eob args)
    {
        return false;
    }
}
