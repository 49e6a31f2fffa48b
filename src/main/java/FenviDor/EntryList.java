package FenviDor;

import java.util.ArrayList;

/**
 * The entries of an API list.
 */
public class EntryList extends ArrayList<EntryItem> {
}
