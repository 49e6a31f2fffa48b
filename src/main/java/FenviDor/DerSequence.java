package FenviDor;

import java.util.ArrayList;
import java.util.List;

/**
 * A SEQUENCE OF values; createItem() makes each value while decoding.
 */
abstract class DerSequence extends Asn1Object {
    protected int tag = 0x30;
    public List<Asn1Object> items = new ArrayList<Asn1Object>();

    protected abstract Asn1Object createItem();

    @Override
    public void decode(DerReader in) {
        in.enterSequence();
        while (in.hasMore()) {
            Asn1Object item = createItem();
            item.decode(in);
            items.add(item);
        }
        in.exitSequence();
    }
}
