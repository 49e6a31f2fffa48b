package FenviDor;

import java.util.Hashtable;

/**
	Use the settings provided by the user to retrieve metadata about a target SuiteCRM module name.
*/
public class SuiteCrmFieldLoader extends BaseMetadataLoader
{
	//Overrides
	
	@Override
	public void initialize( ) throws ODataException
	{
		//Retrieve the table name from the existing schema object.
		
		TableInfo table = PropertyParser.findTable( connection, tableName, false );

		//Modify the service base path.
		
		url = baseUrl + "/meta/fields/" + table.getProperty( "other:internalTableName" );
		// Each child of the attributes object is read as one field node.
		xpath = "/json/data/attributes/*";
		
		Hashtable rewriteAttribute = new Hashtable();
		
		// This mapping is what lets addField read the field name from metadata.
		rewriteAttribute.put( "/json/data/attributes/%", "metadata" );
		
		connection.setProperty( "pushRepeatElementName", rewriteAttribute );
	}
	
	@Override
	public void load( ) throws ODataException
	{
		try
		{
			super.load();
		}
		catch ( ODataException ex )
		{
			String code = ErrorUtil.getErrorCode( ex );
			String message = SettingsUtil.getErrorMessage( ex );
	
			//We have encountered some issues loading the metadata.
			
			boolean is403 = SettingsUtil.equalsIgnoreCase(	code, "403" );
			boolean is400 = SettingsUtil.containsIgnoreCase( message, "[400] [SuiteCRM] [API] [Not Allowed]" );

			// A 403 code or a 400 Not Allowed message becomes a non-fatal SuiteCRM error; any
			// other failure is rethrown unchanged.
			if ( is403 || is400 )
				
				throw ErrorUtil.toSuiteCrmException( ex ).setFatal( false );
			
			throw ex;
		}
	}

	@Override
	public void addField( ConfigNode node ) throws ODataException
	{
		//metadata, dbType, source, required
		
		String name = node.get( "metadata" );
		// A missing dbType or source becomes an empty string, so it matches no exclusion or
		// mapping below.
		String dbType = SettingsUtil.coalesce( node.get( "dbType" ), "" ).toLowerCase();
		String source = SettingsUtil.coalesce( node.get( "source" ), "" );
		
		FieldMeta field = new FieldMeta( name );
		
		field.primaryKey = SettingsUtil.equalsIgnoreCase( name, "id" );
		field.required = SettingsUtil.toBoolean( node.get( "required" ), false );
		
		//Decide whether the column is included.
		
		field.included = isColumnIncluded( name, dbType, source );
	
		// date_entered is always excluded by isColumnIncluded, yet stays writable; date_modified
		// is excluded and read-only. Only included fields get the comparison operators.
		if ( field.included )
			
			field.setProperty( "other:supportedoperators", "<,<=,>=,>,=,!=" );
		else
			if ( !SettingsUtil.equalsIgnoreCase( name, "date_entered" ) )
				
				//Excluded columns are read-only, except for date_entered.
				
				field.readOnly = true;
		
		//Track the original name of the column.
		
		field.setProperty( "other:internalColumnName", name );
		
		//Translate the SuiteCRM datatype to the local one.

		field.dataType = toDataType( dbType );
		
		//Mark the modification date as the time check column.
		
		if ( SettingsUtil.equalsIgnoreCase( name, "Date_Modified" ) )
		{
			// The match ignores case, so date_modified is flagged too.
			field.setProperty( "other:IsTimeCheckColumn", "true" );
			field.setProperty( "other:CanOrderTimeCheckColumn", "true" );
		}
		
		fields.add( field );
	}
	
	private boolean isColumnIncluded( String columnName, String dbType, String source )
	{
		return
		
			!SettingsUtil.equalsIgnoreCase( dbType, "link" )
			&&
			
			!SettingsUtil.equalsIgnoreCase( dbType, "relate" )
			&&
			
			!SettingsUtil.equalsIgnoreCase( source, "non-db" )
			&&
			
			!SettingsUtil.equalsIgnoreCase( source, "custom_fields" )
			&&
			
			!SettingsUtil.equalsIgnoreCase( columnName, "date_entered" )
			&&
			
			!SettingsUtil.equalsIgnoreCase( columnName, "date_modified" );
	}
	
	private String toDataType( String dbType )
	{
		//Translate the SuiteCRM datatype to the local one. This is a very basic set of mappings.

		if ( SettingsUtil.equalsIgnoreCase( dbType, "datetime" ) )
			return "datetime";

		if ( SettingsUtil.equalsIgnoreCase( dbType, "bool" ) )
			return "boolean";

		if ( SettingsUtil.equalsIgnoreCase( dbType, "float" ) )
			return "double";              
 
		return "string";		
	}
}
