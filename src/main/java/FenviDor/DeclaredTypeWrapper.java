package FenviDor;

public class DeclaredTypeWrapper extends ValueHolder
{
    /** Creates a new instance of DeclaredTypeWrapper */
    public DeclaredTypeWrapper(Object typeHolder, Object typeIdHolder)
    {
        super(typeHolder, typeIdHolder);
        // Same holder as its base, always created with kind 3.
        setKind(3);
    }
}
