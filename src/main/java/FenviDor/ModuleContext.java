package FenviDor;

import java.util.Hashtable;

/**
 * What a connection has learnt of its modules, by name.
 */
public class ModuleContext extends Hashtable<String, Object> {
}
