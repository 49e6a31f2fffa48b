package FenviDor;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The metadata of one resource: lists of values by name (odata:table, odata:cname, ...).
 */
public class ODataMetadata {
    private final Hashtable<String, Vector> values = new Hashtable<String, Vector>();

    // The values of the name; when there are none, a new empty list if create is set, else null.
    public Vector getValues(String name, boolean create) {
        Vector list = values.get(name.toLowerCase());
        if (list == null && create) {
            list = new Vector();
            values.put(name.toLowerCase(), list);
        }
        return list;
    }

    // The first value of the name, or null.
    public String getString(String name) {
        Vector list = getValues(name, false);
        return list == null || list.isEmpty() || list.get(0) == null ? null : list.get(0).toString();
    }
}
