package FenviDor;

/**
 * An ASN.1 value written and read in DER.
 */
abstract class Asn1Object {

    public abstract void encode(DerWriter out) throws CheckedProtocolException;

    public abstract void decode(DerReader in);
}
