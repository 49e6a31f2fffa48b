package FenviDor;

/**
 * A SQL statement.
 */
public abstract class SqlStatement {
    private SelectStatement parent;

    protected SqlStatement(SelectStatement parent) {
        this.parent = parent;
    }

    public Parent getParent() {
        return new Parent(parent);
    }

    public void setParent(SelectStatement parent) {
        this.parent = parent;
    }

    // Runs the visitor over this statement when it applies.
    public void accept(VisitorBase visitor) throws Exception {
        if (visitor.accepts(this)) {
            visitor.visit(this, new VisitState());
        }
    }
}
