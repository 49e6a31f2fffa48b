package FenviDor;

import java.util.List;

/**
 * A step of a query-visiting pipeline; the parent is the step that runs before it.
 */
public abstract class BaseQueryVisitor {
    private final BaseQueryVisitor parent;
    protected final List<Exception> errors;

    protected BaseQueryVisitor(BaseQueryVisitor parent, List<Exception> errors) {
        this.parent = parent;
        this.errors = errors;
    }

    public abstract void visit(SqlStatement statement, ParseContext context, VisitState state) throws Exception;

    // Runs the earlier steps, then this one; failures go to the error list.
    public void run(SqlStatement statement, ParseContext context, VisitState state) {
        if (parent != null) {
            parent.run(statement, context, state);
        }
        try {
            visit(statement, context, state);
        } catch (Exception e) {
            errors.add(e);
        }
    }
}
