package FenviDor;

/**
 * A strongly-typed collection of ListItems.
 */
class ListItemList extends BaseList
{
	//Methods
	
	public ListItem getItem( int i )
	{
		// A stored element that is not a ListItem throws ClassCastException here.
		return ( ListItem ) items.get( i );			
	}
}
