package FenviDor;

import java.util.List;

/**
	Implements filter push-down on SelectNodes.
*/

public class FilterPushdownVisitor extends BaseQueryVisitor
{
	/**
		Construct a new FilterPushdown QueryVisitor instance.
		
		@param bpv The parent visitor to use in passing visiting logic.
		@param errors The list collecting the errors.
	*/
	
	public FilterPushdownVisitor( BaseQueryVisitor bpv, List<Exception> errors )
	{
		super( bpv, errors );
	}
	
	//Implementation
	
	@Override
	public void visit( SqlStatement node, ParseContext scope, VisitState sink ) throws Exception
	{
		//Only select nodes are handled.

		if ( !( node instanceof SelectStatement ) )
		
			return;

		//Handle unions differently.
		
		if ( node instanceof UnionStatement )
		{
			UnionStatement union = ( UnionStatement ) node;
			
			visit( union.getLeft(), scope, sink );
			visit( union.getRight(), scope, sink );
			
			return;
		}
		
		QueryBlock qb = ( QueryBlock ) node;
		
		//Get all the predicates so we can try pushing them down.

		SelectVisitor pv = new SelectVisitor( this, errors, scope, sink );
		
		pv.visitSelect( qb );

		ExpressionList<SqlCondition> ps = qb.getPredicates();

		if ( ps == null || ps.size() == 0 )
			
			//No point in processing...
			
			return;

		//Iterate the predicate list.

		for ( int i = 0; i < ps.size(); i++ )
		{
			SqlCondition p = ps.get( i );

			//The only predicate types we'll support here are the equality predicates and column predicates...

			if ( p instanceof EqualityPredicate )
				
				continue;
			
			if ( p instanceof ColumnPredicate )
			{
				//The column predicate type can be used provided there is an existing equality predicate
				//on the same column.
				
				if ( hasEqualityPredicate( ( ColumnPredicate ) p, qb ) )

					//We are ok to use this column predicate to filter.
					
					continue;
			}
			
			//If we don't have one, we won't push the filter down.

			return;
		}

		//Clear the predicate list. This will be filtered at the source.
		
		qb.setPredicates( new ExpressionList<SqlCondition>(), false );
	}
	
	/**
		Check whether the node, or one of its parents, has an equality predicate on the column of the predicate.
	*/
	
	private boolean hasEqualityPredicate( ColumnPredicate p, SelectStatement baseNode )
	{
		ExpressionList<SqlCondition> lps = baseNode.getItems();

		for ( int i = 0; i < lps.size(); i++ )
		{
			SqlExpression item = lps.get( i );
			
			if ( SettingsUtil.equalsIgnoreCase( p.getName(), item.getName() ) && item instanceof EqualityPredicate )
				
				return true;
		}

		//Check the parent node.
		
		Parent parent = baseNode.getParent();
		
		if ( parent.hasNode() )
			
			return hasEqualityPredicate( p, parent.getNode() );
		
		return false;
	}
}
