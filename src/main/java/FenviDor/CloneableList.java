package FenviDor;

import java.util.ArrayList;

/**
 * A list whose clone() is a list of the same class.
 */
public class CloneableList<T> extends ArrayList<T> {
}
