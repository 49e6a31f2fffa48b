package FenviDor;

/**
 * Stand-in for an obfuscated internal of the protocol component library, inferred from its one caller
 * (StatusRecord): a record base that can be cloned.
 */
class via implements Cloneable {

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
