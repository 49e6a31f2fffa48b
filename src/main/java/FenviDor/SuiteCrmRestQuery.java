/*
 * Builds and sends form-encoded requests to a REST endpoint under the configured url, with JSON in
 * the rest_data field. initialize stores the context, connection and parsed query, logs in once
 * per connection and, with its flag set, resolves the table to a module and its column
 * definitions. execute expands *, lets ListQueryBuilder produce the method and name-value pairs,
 * maps selected fields to response paths in the config node, posts the request and, when
 * relationship columns were asked for, joins their linked ids into the rows.
 */
package FenviDor;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.StringJoiner;
import java.util.Vector;

public class SuiteCrmRestQuery
{

    protected String sourceText = "";
    protected String beanName; // name of the bean to interact with
    protected String moduleName; // name of the module that corresponds to the requested table
    protected ConfigNode config = null;
    protected RequestContext context = null;
    protected ParsedQuery queryState = null;
    protected ProviderConnection connection = null;
    protected ColumnDefinitions moduleDefinition = null;
    
    protected ListQueryBuilder queryInfo;
    
    
    protected String errorMessage= "";
    
    
    /**
     * Starts as the fixed input and response type prefix; appendMethod adds the method field to it
     * and execute posts it followed by rest_data.
     */
    StringBuilder requestBuilder = null; // The base of the query string
    String baseUrl = "";
    /**
     * Everything that goes into rest_data: the session id added at login, then the builder's
     * name-value pairs added in execute.
     */
    ArrayList<JsonField> params = new ArrayList<JsonField>(); // The parameters used

    
    protected void initialize(RequestContext context, boolean throwParseError) throws ODataException
    {
        this.context = context;
        this.connection = (ProviderConnection)this.context.getAttribute("connection");
        this.queryState = (ParsedQuery)this.context.getAttribute("query");
        this.config = context.getConfig();
        ConnectionConfigurator.configure(context, config);
        
        	    // Rebuilt on every initialize, so a second call discards any method appended
        	    // earlier.
        	    requestBuilder = new StringBuilder("input_type=json&response_type=json&");
              baseUrl = config.get("url")+"/service/v4_1/rest.php?";
        
        	// Login runs before setUpQuery, so the session id is in params even when no query is
        	// prepared.
        	login();
        	
        // Only with the flag set are the table, module and column definitions resolved, and
        // execute reads all of them.
        if (throwParseError){
        	setUpQuery();
		}
	}
    
    
    private void login() throws ODataException
    {
    	// Check to see if we already have a session id. If yes then we don't need to login because sessions have a 
    	// life independent of any one HTTP(S) request.
    	String sessionId = connection.getProperty("_sessionId");

        if ( SettingsUtil.isNullOrEmpty(sessionId) )
        {            
            // Works on a copy of the base prefix so the login method never lands in
            // requestBuilder, which the later request reuses.
            StringBuilder bld = new StringBuilder(requestBuilder.toString());
            
            // Copy the connection settings into a separate node for the login request.
            ConfigNode node = context.getConfig();
            SettingsUtil.copyConfig(config, node, false);
            
            bld.append("method=login&rest_data={");
            String userName = node.get("user");
            String password = node.get("password");
            
            // User name and password are escaped so a quote or backslash in them stays inside the
            // JSON string; e.g. a password holding a double quote is sent with a backslash before
            // it.
            bld.append("\"user_auth\":{\"user_name\":\"" + escapeJson(userName) + "\",\"password\":\"" + escapeJson(password) + "\"}}");
            node.set("postdata", bld.toString());
      
            node.set("url", baseUrl);
      
            node.set("repeatelementxpath","/json/");
             
            ConfigNode [] responses = context.execute(new ApiResponseHandler(), node);
            
            if ( responses.length <= 0 )
                throw ErrorFactory.create(0, "Session ID is empty. Cannot login.", new Object[0]);
            
            node = responses[0];
            sessionId = node.get("id");
            // An empty id means the login failed; the description field of the same response row
            // becomes the error message.
            if ( SettingsUtil.isNullOrEmpty(sessionId) )
	            throw ErrorFactory.create(0, node.get("description"), new Object[0]);
            
            
            try {
            	// Stored on the connection so later requests on it skip the login call.
            	connection.setProperty("_sessionId", sessionId);
            }
            catch (Exception e) {
                throw ErrorFactory.wrap(e, 0, "Session ID is empty. Cannot login.", new Object[0]);
            }
        }
        
        // Added whether the id was cached or fresh.
        params.add(new JsonField("session", sessionId));
        
}
    
    // Escapes backslashes and quotes so the value stays a single JSON string.
    private static String escapeJson(String value)
    {
        // Null stays null, so a missing setting ends up in the login body as the text null.
        if (value == null)
            return null;
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
    
    /**
     * For each selected column, skips the id field and records relationship columns in links as
     * relationship name to column name. Every other column gets an element map from its response
     * path to its name and a field mapping, and is noted in keyHt when it is a date or timestamp
     * and in extraFields when it has an other:option_ attribute.
     */
    protected void collectFields(Hashtable fieldHt, Hashtable keyHt,
            Hashtable links, Vector<String> extraFields) throws ODataException
        {
                
                for (SelectColumn field : queryState.getProjection().getColumns())
                {
                	ColumnInfo metaData = (ColumnInfo) moduleDefinition.getColumn(field.getName());
                    
                	//get the SuiteCRM name of the field
                    String trueName = metaData.getProperty("other:truename");
                    
                    String name = metaData.getName();
                    
                    int type = metaData.getSqlType();
                    
                    
                    //ignore the "id" field
                    if (SettingsUtil.equalsIgnoreCase(trueName, "id") )
                    		continue;
              
                    if ( !SettingsUtil.isNullOrEmpty(metaData.getProperty("other:relationshipName") ) ){
                    	links.put(metaData.getProperty("other:relationshipName"), name);
                    	continue;
                    }
                    
                    
                    //path in the JSON response to the value of this field
                  config.set("elementmap:name#", "/json/entry_list/name_value_list/" + trueName + "/value");
                    config.set("elementmap:value#", name);
                    
                    PropertyParser.addFieldMapping("other:truename", fieldHt, metaData);
                    
                    
                    if ( type == Types.DATE || type == Types.TIMESTAMP)
                    	keyHt.put(trueName, name);
                    
                    String[] attributeNames = metaData.getAttributeNames();
                    
                    for(String attributeName : attributeNames) {
	                        
	                		// Only the first matching attribute matters; the break keeps a column
	                		// from being added more than once.
	                		if (SettingsUtil.startsWith(attributeName, "other:option_", true)) {
	                		
	                			extraFields.add(name);
	                		
	                			
	                		break;
	                		}
                    }
                }
    }
    
    
    /**
     * Gives the name of the first column whose other:truename is id, or the literal id when no
     * column carries that true name.
     */
    protected String getIdFieldName()
    {

      	String id = "id";
                
             for (ColumnInfo field : moduleDefinition.getColumnList()) {
            	 
                  String resolvedName = field.getProperty("other:truename");
                  
                  
                  if ( SettingsUtil.equalsIgnoreCase(resolvedName, "id" ) ) {
                      id = field.getName();
                      break;
                  }
             }
             
           
            return id;
            
         }
    
    
    
   private void setUpQuery() throws ODataException
    {
        
        
        // A missing or empty query leaves beanName, moduleName, moduleDefinition and queryInfo
        // unset.
        if (queryState == null || queryState.isEmpty())
            return;
         
        StatementType operation = queryState.getStatementType();
            
        String operationName = SuiteCrmRestQuery.toSqlKeyword(operation);
            
        // Only SELECT, INSERT, UPDATE and DELETE pass; for any other type the message names the
        // empty string from toSqlKeyword.
        if (!isSupportedQuery(operation))
            throw ErrorFactory.create(393220, ErrorCategory.SQL, "Query {0} not supported", new Object[] { operationName});
        
        
        TableInfo tableInfo = PropertyParser.findTable(context, queryState.getTable().getName(), true);
        
        
        // beanName is the table's own name and is used to load the column definitions; moduleName
        // comes from the table's moduleName property and is set as tablename and on the query
        // builder.
        this.beanName = tableInfo.getName(); 
        
        this.moduleName = tableInfo.getProperty("moduleName");
       
        
        config.set("tablename", moduleName);
       
        // load the field definitions of this module
        moduleDefinition = PropertyParser.loadModule(context, beanName);
        
        queryInfo = new ListQueryBuilder(queryState.getTable(), moduleDefinition, operation);
        queryInfo.setModuleName(tableInfo.getProperty("moduleName"));
        
        // Runs after queryInfo and moduleName are set, because it reads both.
        checkOperationAllowed();
        
        String supportenhancedsql = connection.getProperty("supportenhancedsql");
        
        // includeDeleted follows the supportenhancedsql connection property, with true given as
        // the fallback to toBoolean.
        queryInfo.includeDeleted = SettingsUtil.toBoolean(supportenhancedsql, true);
        
    }
         
          
        
    /**
     * Maps the four supported statement types to their keyword; any other type gives an empty
     * string.
     */
    public static String toSqlKeyword(StatementType operation) {
        
        String sql = "";
        
        if ( operation == StatementType.INSERT ) {
            sql = "INSERT";
        } else if ( operation == StatementType.UPDATE ) {
            sql = "UPDATE";
        } else if ( operation == StatementType.SELECT ) {
            sql = "SELECT";
        } else if ( operation == StatementType.DELETE ) {
            sql = "DELETE";
        } 
        
        return sql;
    }
	
	
    public boolean isSupportedQuery(StatementType operation)
    {
        if (operation != StatementType.SELECT && operation != StatementType.INSERT && operation != StatementType.UPDATE && operation != StatementType.DELETE)
        {
            return false;
        } 
        
        return true;
    }
    
    
    protected JsonField createRestDataParam() throws ODataException {
        JsonField field = new JsonField("rest_data", params, false);
        field.quoteName = false;
        field.wrapInBraces = false;
        field.quoteValue = false;
        field.braceValue = true;
        return field;
   }
    
    public void appendMethod(String method) {
    	
    	JsonField methodField = new JsonField("method", method, false, false, false, false, false);

    	requestBuilder.append(methodField.toString() + "&");
    }
    
    /**
     * True when the name matches one of twelve fixed module names, ignoring case.
     */
    public boolean isExcludedModule(String moduleName ) {
        
    	if ( 
                        
                        SettingsUtil.equalsIgnoreCase(moduleName, "Calendar") ||
                        SettingsUtil.equalsIgnoreCase(moduleName, "Connectors") ||
                        SettingsUtil.equalsIgnoreCase(moduleName, "EmailMarketing") ||
                        SettingsUtil.equalsIgnoreCase(moduleName, "Home") ||
                        SettingsUtil.equalsIgnoreCase(moduleName, "AOK_KnowledgeBase")||
                        SettingsUtil.equalsIgnoreCase(moduleName, "AOK_Knowledge_Base_Categories")||
                        SettingsUtil.equalsIgnoreCase(moduleName, "AM_TaskTemplates") ||
                        SettingsUtil.equalsIgnoreCase(moduleName, "ProjectTask") ||
                        SettingsUtil.equalsIgnoreCase(moduleName, "ResourceCalendar") ||
                        SettingsUtil.equalsIgnoreCase(moduleName, "Sync") ||
                        SettingsUtil.equalsIgnoreCase(moduleName, "UpgradeWizard")||
                        SettingsUtil.equalsIgnoreCase(moduleName, "Administration")
    	  )
                    return true;
                
        else return false;
    }

       
    
    
    public  void checkOperationAllowed()
            throws ODataException
        {
            
            // INSERT and UPDATE are refused for the DocumentRevisions and Users modules; reads and
            // deletes on them, and every operation on other modules, pass.
            switch (queryInfo.operation) {
                case INSERT: 
                case UPDATE: 
                    if(
                        SettingsUtil.equalsIgnoreCase(moduleName, "DocumentRevisions") ||
                        SettingsUtil.equalsIgnoreCase(moduleName, "Users")
                    )
                        throw ErrorFactory.create(393220, ErrorCategory.SQL, "The {0} operation is not supported for the [{1}] table", new Object[] {
                            SuiteCrmRestQuery.toSqlKeyword(queryInfo.operation), beanName
                        });
                    break;


            }
            
        }

    // Sends the statement that initialize(context, true) prepared (the suitecrmv4adoSelect, Insert, Update and
    // Delete operations) and gives the rows of the answer, the selected fields under their column names.
    public ConfigNode[] execute() throws ODataException
    {
        Hashtable links = new Hashtable();
        // The star is replaced before fields are collected, because collectFields looks up each
        // selected column by name; e.g. SELECT * on a module with columns a and b becomes a
        // selection of a and b.
        if (queryState.getStatementType() == StatementType.SELECT)
        {
            // The module's columns in place of *.
            ExpressionList<SqlExpression> columns = new ExpressionList<SqlExpression>();
            for (SqlExpression column : queryState.getProjection().getColumns())
            {
                if (column instanceof AllColumnsExpression)
                {
                    for (ColumnInfo info : moduleDefinition.getColumnList())
                        columns.add(new ColumnExpression(null, info.getName()));
                }
                else
                    columns.add(column);
            }
            queryState.getProjection().setColumns(columns);
        }
        // The builder fills restMethod and nameValuePairs, which the next two lines read.
        queryInfo.buildParams();
        appendMethod(queryInfo.restMethod);
        params.addAll(queryInfo.nameValuePairs);
        if (queryState.getStatementType() == StatementType.SELECT)
            collectFields(new Hashtable(), new Hashtable(), links, new Vector<String>());
        if (!links.isEmpty())
        {
            // The whole answer comes last, holding the relationship_list as JSON text.
            config.set("repeatelementxpath#", "/json/");
            config.set("relationship_listAggregatePath", "relationship_list");
        }
        // The body is the prefix with the method, then rest_data built from params, e.g.
        // input_type=json&response_type=json&method=...&rest_data=...
        config.set("postdata", requestBuilder.toString() + createRestDataParam());
        config.set("url", baseUrl);
        // SELECT rows come from entry_list; other statements take their rows from directly under
        // the root.
        config.set("repeatelementxpath", queryState.getStatementType() == StatementType.SELECT ? "/json/entry_list/" : "/json/");
        ConfigNode[] rows = context.execute(new ApiResponseHandler(), config);
        return links.isEmpty() ? rows : joinLinks(rows, links);
    }

    // Gives each entry, in the column of each link asked for, the ids of the records related through it (joined by
    // commas), from the relationship_list of the answer, which is the last row.
    private static ConfigNode[] joinLinks(ConfigNode[] rows, Hashtable links) throws ODataException
    {
        JsonNode relationships;
        try
        {
            // A missing relationship_list on the last row is read as an empty array, which leaves
            // every entry unchanged.
            relationships = new ObjectMapper().readTree(SettingsUtil.coalesce(rows[rows.length - 1].get("relationship_list"), "[]"));
        }
        catch (IOException e)
        {
            throw ErrorFactory.wrap(e, 0, "The relationship_list cannot be read: {0}", new Object[] { SettingsUtil.getErrorMessage(e) });
        }
        // The last row carries the relationship data, not an entry, so it is left out of the
        // result.
        ConfigNode[] entries = Arrays.copyOf(rows, rows.length - 1);
        for (int i = 0; i < entries.length; i++)
        {
            // Entries and relationship_list elements are paired by position: entry i takes element
            // i.
            for (JsonNode link : relationships.path(i).path("link_list"))
            {
                StringJoiner ids = new StringJoiner(",");
                for (JsonNode record : link.path("records"))
                    ids.add(record.path("link_value").path("id").path("value").asText());
                // Links not asked for and links with no records leave the column unset; e.g.
                // records with ids 7 and 9 give the value 7,9.
                if (links.containsKey(link.path("name").asText()) && ids.length() > 0)
                    entries[i].set((String) links.get(link.path("name").asText()), ids.toString());
            }
        }
        return entries;
    }
}
