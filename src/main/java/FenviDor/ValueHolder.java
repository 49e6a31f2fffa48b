package FenviDor;

/**
 * A value with its type holder and type id holder, and its kind.
 */
public class ValueHolder {
    protected final Object typeHolder;
    protected final Object typeIdHolder;
    protected int kind;

    public ValueHolder(Object typeHolder, Object typeIdHolder) {
        this.typeHolder = typeHolder;
        this.typeIdHolder = typeIdHolder;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
