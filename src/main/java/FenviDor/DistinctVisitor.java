package FenviDor;

import java.util.List;

final class DistinctVisitor extends VisitorBase
{
    public DistinctVisitor(ynb cx, List<Exception> errors)
    {
        super(opb.Distinct, cx, errors);
    }

    /**
     * Applies the DISTINCT option to the query.
     */
    @Override
    public void a(qtb q, dld cond)
    {
        // Build the option values.
        dkd oc = new dkd(null, c);
        bkd omp = new bkd(oc, c);
        ijd ov = new ijd(omp, c, true);

        // Convert the option values for the query.
        ov.b((jtb)q, b, cond);
    }

    @Override
    protected boolean a(qtb q)
    {
        tmd tdx = new tmd();
        try
        {
            tdx.e(q);
        }
        catch (Exception ex)
        {
            c.add(ex);
        }

        return tdx.d();
    }
}
