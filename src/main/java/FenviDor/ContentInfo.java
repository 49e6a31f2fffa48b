package FenviDor;

/**
 * A PKCS#7 ContentInfo: SEQUENCE { contentType OBJECT IDENTIFIER, content [0] EXPLICIT ANY OPTIONAL }.
 * content holds the DER of the inner value, or null.
 */
class ContentInfo extends Asn1Object {
    public String contentType;
    public byte[] content;

    @Override
    public void encode(DerWriter out) throws CheckedProtocolException {
        DerWriter info = new DerWriter();
        info.writeOid(contentType);
        if (content != null) {
            DerWriter explicit = new DerWriter();
            explicit.write(content);
            explicit.wrap(0xA0);
            info.write(explicit.toByteArray());
        }
        info.wrap(0x30);
        out.write(info.toByteArray());
    }

    @Override
    public void decode(DerReader in) {
        in.enterSequence();
        contentType = in.readOid();
        if (in.hasMore() && in.peekTag() == 0xA0) {
            in.enterSequence();
            content = in.readElement();
            in.exitSequence();
        }
        in.exitSequence();
    }
}
