package FenviDor;

/**
 * The base of the XML values that can be cloned.
 */
public abstract class XmlObjectBase implements Cloneable {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
