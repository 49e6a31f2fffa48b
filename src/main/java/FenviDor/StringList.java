package FenviDor;

/**
 * A list of texts.
 */
public class StringList extends BaseList<String> {
}
