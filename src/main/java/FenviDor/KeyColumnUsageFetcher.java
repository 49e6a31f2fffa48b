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
		// Rows are filled by column name, so these names must match the keys set in
		// addConstraintRow and addForeignKeyRow.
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
			
			// A database filter that matches nothing leaves the list empty, and the result has no
			// rows.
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
			
		ArrayList<String> tables = new ArrayList<String>();
		
		for ( NamedExpression database: databases.items )
		{
			// The list is reused per database, so it is emptied first.
			tables.clear();
			
			// A table filter is applied to every selected database as the same name, whether or
			// not that database has such a table.
			if ( discreteTables )
				tables.add( tableFilter );
			else
			{
				TableInfo [ ] tableInfo = null;
				
				try
				{
					tableInfo = database.provider.getTables( null, null, null );
				}
				catch ( Exception ex )
				{
					//Trace the exception if we can...
					
					if ( logger != null )
						logger.log( 0, logSource, SettingsUtil.getErrorMessage( ex ) );
				}
				
				// If listing tables failed, the error was only logged and this database
				// contributes no rows.
				if ( tableInfo == null )
					//No tables to iterate.
					
					continue;
				
				for ( TableInfo table: tableInfo )
					tables.add( table.getName() );
			}
		
			//Retrieve the primary key columns.
			
			for ( String tableName: tables )
			{
				// Starts empty so a failed lookup yields no primary-key rows instead of stopping
				// the fetch.
				ColumnInfo [ ] columns = new ColumnInfo[ 0 ];
				
				try
				{
					columns = database.provider.getPrimaryKeys( null, null, tableName );
				}
				catch ( Exception ex )
				{
					//Trace the exception if we can...
					
					if ( logger != null )
						logger.log( 0, logSource, SettingsUtil.getErrorMessage( ex ) );
				}
					
				for ( ColumnInfo column: columns )
				{
					ConfigNode row = ConfigNodeFactory.create();
						
					addConstraintRow( row, column, database );
						
					results.add( row );						
				}
					
				//Retrieve the foreign keys.
				
				BaseForeignKeyInfo [ ] foreignKeys = new BaseForeignKeyInfo[ 0 ];
				
				try
				{
					// Same rule: a failure is logged and the table contributes no foreign-key
					// rows.
					foreignKeys = database.provider.getForeignKeys( null, null, tableName, 2 );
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
					ConfigNode row = ConfigNodeFactory.create();
							
					addForeignKeyRow( row, fk, database );
							
					results.add( row );
				}
			}
		}	
		
		//Construct the Rows result.
		
		return new RowsResult( schema, results, options );
	}
	
	/**
		Fill a row with the primary key column information.
	
		@param row The node to add the values to.
		@param column The column information to use in retrieving the relevant values.
		@param database The database whose schema we are retrieving.
	*/
	private void addConstraintRow( ConfigNode row, ColumnInfo column, NamedExpression database ) throws ODataException 
	{
		row.set( "CONSTRAINT_CATALOG", "def" );
	
		row.set( "CONSTRAINT_SCHEMA", database.name );
		// Primary-key rows always use the constraint name PRIMARY and leave the reference columns
		// null.
		row.set( "CONSTRAINT_NAME", "PRIMARY" );
		row.set( "TABLE_CATALOG", "def" );
		row.set( "TABLE_SCHEMA", database.name );
		row.set( "TABLE_NAME", column.getTableName() );
		row.set( "COLUMN_NAME", column.getName() );
		row.set( "ORDINAL_POSITION", column.getOrdinal() + "" );
		row.set( "POSITION_IN_UNIQUE_CONSTRAINT", null );
		row.set( "REFERENCED_TABLE_SCHEMA", null );
		row.set( "REFERENCED_TABLE_NAME", null );
		row.set( "REFERENCED_COLUMN_NAME", null );
	}
	
	/**
		Fill a row with the foreign key column information.
	
		@param row The node to add the values to.
		@param foreignKey The foreign key information to use in retrieving the relevant values.
		@param database The database whose schema we are retrieving.
	*/
	private void addForeignKeyRow( ConfigNode row, BaseForeignKeyInfo foreignKey, NamedExpression database ) throws ODataException
	{
		row.set( "CONSTRAINT_CATALOG", "def" );
	
		row.set( "CONSTRAINT_SCHEMA", database.name );
		row.set( "CONSTRAINT_NAME", foreignKey.getName() );
		row.set( "TABLE_CATALOG", "def" );
		row.set( "TABLE_SCHEMA", database.name );
		row.set( "TABLE_NAME", foreignKey.getTableName() );
		row.set( "COLUMN_NAME", foreignKey.getColumnName() );
		row.set( "ORDINAL_POSITION", foreignKey.getOrdinal() + "" );
		// Both positions carry the foreign key ordinal, and the referenced schema is always the
		// database being read.
		row.set( "POSITION_IN_UNIQUE_CONSTRAINT", foreignKey.getOrdinal() + "" );
		row.set( "REFERENCED_TABLE_SCHEMA", database.name );
		row.set( "REFERENCED_TABLE_NAME", foreignKey.getReferencedTableName() );
		row.set( "REFERENCED_COLUMN_NAME", foreignKey.getReferencedColumnName() );
	}
}
