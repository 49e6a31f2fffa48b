package FenviDor;

import java.util.List;

/**
 * A visitor that a statement runs through accept(); problems go to the exception list.
 */
public abstract class VisitorBase {
    protected final VisitorKind kind;
    protected final ParseContext context;
    protected final List<Exception> exceptions;

    protected VisitorBase(VisitorKind kind, ParseContext context, List<Exception> exceptions) {
        this.kind = kind;
        this.context = context;
        this.exceptions = exceptions;
    }

    public abstract void visit(SqlStatement statement, VisitState state);

    protected boolean accepts(SqlStatement statement) {
        return isApplicable(statement);
    }

    protected boolean isApplicable(SqlStatement statement) {
        return statement instanceof QueryStatement;
    }
}
