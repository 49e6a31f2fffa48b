package FenviDor;

import java.util.List;

final class DistinctVisitor extends VisitorBase
{
    public DistinctVisitor(ParseContext cx, List<Exception> errors)
    {
        super(VisitorKind.Distinct, cx, errors);
    }

    /**
     * Applies the DISTINCT option to the query.
     */
    @Override
    public void visit(SqlStatement q, VisitState cond)
    {
        // Build the option values.
        AliasRewriter oc = new AliasRewriter(null, exceptions);
        ParamRenumberingVisitor omp = new ParamRenumberingVisitor(oc, exceptions);
        DistinctRewriter ov = new DistinctRewriter(omp, exceptions, true);

        // Convert the option values for the query.
        ov.run((SelectStatement)q, context, cond);
    }

    @Override
    protected boolean accepts(SqlStatement q)
    {
        DistinctDetector tdx = new DistinctDetector();
        try
        {
            tdx.walk(q);
        }
        catch (Exception ex)
        {
            exceptions.add(ex);
        }

        return tdx.isFound();
    }
}
