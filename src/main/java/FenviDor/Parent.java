package FenviDor;

/**
 * The select that a statement is nested in, if any.
 */
public final class Parent {
    private final SelectStatement node;

    Parent(SelectStatement node) {
        this.node = node;
    }

    public boolean hasNode() {
        return node != null;
    }

    public SelectStatement getNode() {
        return node;
    }
}
