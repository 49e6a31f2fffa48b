package FenviDor;

import java.util.ArrayList;

/**
	Fetches the rows of the KEY_COLUMN_USAGE information_schema table.
*/
final class KeyColumnUsageFetcher extends BaseTableFetcher
{
	/**
		Construct a new KeyColumnUsageFetcher instance.

		@param databases The fetched databases.
		@param arguments The arguments of the fetch.
	*/
	public KeyColumnUsageFetcher( NamedExpressionList databases, SqlExpression [] arguments ) throws Exception
	{
		super( databases, arguments );
		schema = columns( "CONSTRAINT_CATALOG", "CONSTRAINT_SCHEMA", "CONSTRAINT_NAME", "TABLE_CATALOG", "TABLE_SCHEMA", "TABLE_NAME",
			"COLUMN_NAME", "ORDINAL_POSITION", "POSITION_IN_UNIQUE_CONSTRAINT", "REFERENCED_TABLE_SCHEMA", "REFERENCED_TABLE_NAME", "REFERENCED_COLUMN_NAME" );
	}
	
	//InformationTableFetcher Implementation
	
	@Override
	public ResultCursor execute() throws Exception
	{
		ArrayList results = new ArrayList();

		//Choice: retrieve the discrete databases, *or* use named expression list.
		
		boolean discrete = !SettingsUtil.isNullOrEmpty( databaseFilter );
		
		NamedExpressionList databases = new NamedExpressionList();
		
		if ( discrete )
		{
			//A specific database was requested...
			
			NamedExpression database = sourceDatabases.find( databaseFilter );
			
			if ( database != null )
			{
				//Add the sole database.
					
				databases.items.add( database );
			}
		}
		else
		{
			//No filter: use all the databases.
				
			databases = sourceDatabases;
		}
		
		//Choice: retrieve the discrete tables, *or* use named expression list.
		
		boolean discreteTables = !SettingsUtil.isNullOrEmpty( tableFilter );
			
		ArrayList tables = new ArrayList();
		
		for ( NamedExpression ndb: databases.items )
		{
			tables.clear();
			
			if ( discreteTables )
				tables.add( tableFilter );
			else
			{
				TableInfo [ ] tableInfo = null;
				
				try
				{
					tableInfo = ndb.provider.getTables( null, null, null );
				}
				catch ( Exception ex )
				{
					//Trace the exception if we can...
					
					if ( logger != null )
						logger.log( 0, logSource, SettingsUtil.getErrorMessage( ex ) );
				}
				
				if ( tableInfo == null )
					//No tables to iterate.
					
					continue;
				
				for ( TableInfo t: tableInfo )
					tables.add( t.getName() );
			}
		
			//Retrieve the primary key columns.
			
			for ( String tableName: ( ArrayList<String> ) tables )
			{
				ColumnInfo [ ] columns = new ColumnInfo[ 0 ];
				
				try
				{
					columns = ndb.provider.getPrimaryKeys( null, null, tableName );
				}
				catch ( Exception ex )
				{
					//Trace the exception if we can...
					
					if ( logger != null )
						logger.log( 0, logSource, SettingsUtil.getErrorMessage( ex ) );
				}
					
				for ( ColumnInfo c: columns )
				{
					ConfigNode tcn = ConfigNodeFactory.create();
						
					addConstraintRow( tcn, c, ndb );
						
					results.add( tcn );						
				}
					
				//Retrieve the foreign keys.
				
				BaseForeignKeyInfo [ ] foreignKeys = new BaseForeignKeyInfo[ 0 ];
				
				try
				{
					foreignKeys = ndb.provider.getForeignKeys( null, null, tableName, 2 );
				}
				catch ( Exception ex )
				{
					//Trace the exception if we can...
					
					if ( logger != null )
						logger.log( 0, logSource, SettingsUtil.getErrorMessage( ex ) );
				}

				//Add a row for each foreign key column.

				for ( BaseForeignKeyInfo fk: foreignKeys )
				{
					ConfigNode fcn = ConfigNodeFactory.create();
							
					addForeignKeyRow( fcn, fk, ndb );
							
					results.add( fcn );
				}
			}
		}	
		
		//Construct the Rows result.
		
		return new RowsResult( schema, results, options );
	}
	
	/**
		Fill a row with the primary key column information.
	
		@param tcn The node to add the values to.
		@param c The column information to use in retrieving the relevant values.
		@param t The database whose schema we are retrieving.
	*/
	private void addConstraintRow( ConfigNode tcn, ColumnInfo c, NamedExpression t ) throws ODataException 
	{
		tcn.set( "CONSTRAINT_CATALOG", "def" );
	
		tcn.set( "CONSTRAINT_SCHEMA", t.name );
		tcn.set( "CONSTRAINT_NAME", "PRIMARY" );
		tcn.set( "TABLE_CATALOG", "def" );
		tcn.set( "TABLE_SCHEMA", t.name );
		tcn.set( "TABLE_NAME", c.getTableName() );
		tcn.set( "COLUMN_NAME", c.getName() );
		tcn.set( "ORDINAL_POSITION", c.getOrdinal() + "" );
		tcn.set( "POSITION_IN_UNIQUE_CONSTRAINT", null );
		tcn.set( "REFERENCED_TABLE_SCHEMA", null );
		tcn.set( "REFERENCED_TABLE_NAME", null );
		tcn.set( "REFERENCED_COLUMN_NAME", null );
	}
	
	/**
		Fill a row with the foreign key column information.
	
		@param tcn The node to add the values to.
		@param f The foreign key information to use in retrieving the relevant values.
		@param t The database whose schema we are retrieving.
	*/
	private void addForeignKeyRow( ConfigNode tcn, BaseForeignKeyInfo f, NamedExpression t ) throws ODataException
	{
		tcn.set( "CONSTRAINT_CATALOG", "def" );
	
		tcn.set( "CONSTRAINT_SCHEMA", t.name );
		tcn.set( "CONSTRAINT_NAME", f.getName() );
		tcn.set( "TABLE_CATALOG", "def" );
		tcn.set( "TABLE_SCHEMA", t.name );
		tcn.set( "TABLE_NAME", f.getTableName() );
		tcn.set( "COLUMN_NAME", f.getColumnName() );
		tcn.set( "ORDINAL_POSITION", f.getOrdinal() + "" );
		tcn.set( "POSITION_IN_UNIQUE_CONSTRAINT", f.getOrdinal() + "" );
		tcn.set( "REFERENCED_TABLE_SCHEMA", t.name );
		tcn.set( "REFERENCED_TABLE_NAME", f.getReferencedTableName() );
		tcn.set( "REFERENCED_COLUMN_NAME", f.getReferencedColumnName() );
	}
}
