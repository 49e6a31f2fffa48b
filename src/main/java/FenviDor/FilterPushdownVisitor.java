package FenviDor;

import java.util.List;

/**
	Implements filter push-down on SelectNodes.
*/

public class FilterPushdownVisitor extends BaseQueryVisitor
{
	/**
		Construct a new FilterPushdown QueryVisitor instance.
		
		@param parent The parent visitor to use in passing visiting logic.
		@param errors The list collecting the errors.
	*/
	
	public FilterPushdownVisitor( BaseQueryVisitor parent, List<Exception> errors )
	{
		super( parent, errors );
	}
	
	//Implementation
	
	@Override
	public void visit( SqlStatement node, ParseContext context, VisitState state ) throws Exception
	{
		//Only select nodes are handled.

		if ( !( node instanceof SelectStatement ) )
		
			return;

		//Handle unions differently.
		
		if ( node instanceof UnionStatement )
		{
			UnionStatement union = ( UnionStatement ) node;
			
			// Each side of a union is pushed down on its own; the union node itself is left as is.
			visit( union.getLeft(), context, state );
			visit( union.getRight(), context, state );
			
			return;
		}
		
		// Every non-union select must be a QueryBlock, or this cast throws.
		QueryBlock select = ( QueryBlock ) node;
		
		//Get all the predicates so we can try pushing them down.

		SelectVisitor visitor = new SelectVisitor( this, errors, context, state );
		
		visitor.visitSelect( select );

		ExpressionList<SqlCondition> predicates = select.getPredicates();

		if ( predicates == null || predicates.size() == 0 )
			
			//No point in processing...
			
			return;

		//Iterate the predicate list.

		for ( int i = 0; i < predicates.size(); i++ )
		{
			// All or nothing: one unsupported predicate returns early and keeps the whole list;
			// only when every one qualifies is the list cleared.
			SqlCondition predicate = predicates.get( i );

			//The only predicate types we'll support here are the equality predicates and column predicates...

			if ( predicate instanceof EqualityPredicate )
				
				continue;
			
			if ( predicate instanceof ColumnPredicate )
			{
				//The column predicate type can be used provided there is an existing equality predicate
				//on the same column.
				
				if ( hasEqualityPredicate( ( ColumnPredicate ) predicate, select ) )

					//We are ok to use this column predicate to filter.
					
					continue;
			}
			
			//If we don't have one, we won't push the filter down.

			return;
		}

		//Clear the predicate list. This will be filtered at the source.
		
		select.setPredicates( new ExpressionList<SqlCondition>(), false );
	}
	
	/**
		Check whether the node, or one of its parents, has an equality predicate on the column of the predicate.
	*/
	
	private boolean hasEqualityPredicate( ColumnPredicate p, SelectStatement select )
	{
		// Searches this select's items by name, ignoring case, then each ancestor in turn until a
		// parent holds no node.
		ExpressionList<SqlCondition> items = select.getItems();

		for ( int i = 0; i < items.size(); i++ )
		{
			SqlExpression item = items.get( i );
			
			if ( SettingsUtil.equalsIgnoreCase( p.getName(), item.getName() ) && item instanceof EqualityPredicate )
				
				return true;
		}

		//Check the parent node.
		
		Parent parent = select.getParent();
		
		if ( parent.hasNode() )
			
			return hasEqualityPredicate( p, parent.getNode() );
		
		return false;
	}
}
