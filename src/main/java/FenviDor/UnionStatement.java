package FenviDor;

/**
 * Two selects joined by UNION.
 */
public class UnionStatement extends SelectStatement {
    private final SelectStatement left;
    private final SelectStatement right;

    public UnionStatement(SelectStatement left, SelectStatement right) {
        super(null, left.getColumns(), null);
        this.left = left;
        this.right = right;
        left.setParent(this);
        right.setParent(this);
    }

    public SelectStatement getLeft() {
        return left;
    }

    public SelectStatement getRight() {
        return right;
    }

    @Override
    public TableReference getFrom() {
        return null;
    }

    @Override
    public boolean isDistinct() {
        return left.isDistinct() || right.isDistinct();
    }
}
