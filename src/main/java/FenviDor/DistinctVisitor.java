package FenviDor;

import java.util.List;

final class DistinctVisitor extends VisitorBase
{
    public DistinctVisitor(ParseContext context, List<Exception> errors)
    {
        super(VisitorKind.Distinct, context, errors);
    }

    /**
     * Applies the DISTINCT option to the query.
     */
    @Override
    public void visit(SqlStatement statement, VisitState state)
    {
        // Aliases are made predictable and numbered before DISTINCT becomes a GROUP BY.
        AliasRewriter aliasRewriter = new AliasRewriter(null, exceptions);
        ParamRenumberingVisitor renumbering = new ParamRenumberingVisitor(aliasRewriter, exceptions);
        DistinctRewriter rewriter = new DistinctRewriter(renumbering, exceptions, true);

        rewriter.run((SelectStatement)statement, context, state);
    }

    @Override
    protected boolean accepts(SqlStatement statement)
    {
        DistinctDetector detector = new DistinctDetector();
        try
        {
            detector.walk(statement);
        }
        catch (Exception ex)
        {
            exceptions.add(ex);
        }

        return detector.isFound();
    }
}
