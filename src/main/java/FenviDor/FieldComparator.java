package FenviDor;

import java.util.Comparator;

/**
 * Puts the key field first; the others keep their order.
 */
public class FieldComparator implements Comparator<FieldInfo> {

    @Override
    public int compare(FieldInfo a, FieldInfo b) {
        return Boolean.compare(b.isKey(), a.isKey());
    }
}
