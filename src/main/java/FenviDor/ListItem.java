package FenviDor;

/**
 * An item of a ListItemList.
 */
public class ListItem {
}
