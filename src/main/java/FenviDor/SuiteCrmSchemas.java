/*
 * Holds fixed script text for three schema keys, "SUITECRM", "SUITECRMV4" and "SUITECRMV8", built
 * once into static tables when the class is initialized, and hands out per-schema views of them.
 * forSchema, which getDefault calls with "SuiteCRM", is the only code that creates an instance: it
 * upper-cases the schema name and points the new instance's script map and attribute list at the
 * shared static entries for that key. getScript, hasScript and getScriptNames then read that map,
 * whose keys are upper-case file names carrying a .RSD or .RSB suffix. An unknown schema yields an
 * instance with its own empty map and list rather than an error.
 */
package FenviDor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * SuiteCRM Metadata class
 */
public class SuiteCrmSchemas
{
  /**
   * Static map from upper-case schema key to that schema's script table, which maps an upper-case
   * file name to script text; assigned only in initSchemas, which the static block runs, so it is
   * non-null whenever a static method is called.
   */
  private static Hashtable<String, Hashtable<String, String>> scriptsByVersion;
  /**
   * Static map from upper-case schema key to that schema's attribute list, each entry a String
   * array; initSchemas gives it the same three keys as scriptsByVersion.
   */
  private static Hashtable<String, List<String[]>> attributesByVersion;
  /**
   * Starts as a fresh empty map and is replaced by the shared static table when forSchema finds
   * the schema key, so for a known schema it is not a private copy.
   */
  private Hashtable<String, String> scripts = new Hashtable<String, String>();
  /**
   * Replaced by the shared static list for a known schema; otherwise this empty list stays in
   * place.
   */
  private List<String[]> attributes = new ArrayList<String[]>();

  /**
   * Gets SuiteCRM script's content with passing name.
   *
   * @param name - the script name.
   * @return the script content.
   */
  public String getScript(String name)
  {
    // Stays null when the name is null, empty or not a stored key, and hasScript reads null as
    // absent.
    String script = null;
    if (name != null && name.length() > 0)
    {
      // Keys were stored upper-cased, so the lookup ignores case: "sys_data.rsd" becomes
      // "SYS_DATA.RSD" and matches, while "SYS_DATA" without its .RSD suffix finds nothing.
      String key = name.toUpperCase();
      if (scripts.containsKey(key))
      {
        // Hashtable rejects null values on put, so a key found here always yields non-null script
        // text.
        script = scripts.get(key);
      }
    }
    return script;
  }

  /**
   * Gets attribute information.
   *
   * @return the attributes information.
   */
  public List<String[]> getAttributes()
  {
    // Returns the stored list itself; for a known schema that is the object held in
    // attributesByVersion, so a change made through it is seen by every instance of that schema.
    return attributes;
  }

  /**
   * Checks whether the script exists.
   *
   * @param name - name of the script.
   * @return <code>true</code> if the script exists, otherwise <code>false</code>.
   */
  public boolean hasScript(String name)
  {
    // Exact because getScript returns null only for a null, empty or unknown name.
    return getScript(name) != null;
  }

  /**
   * Gets the names of the scripts.
   *
   * @return the script names.
   */
  public String[] getScriptNames()
  {
    // Names come back in their stored upper-case form with suffix, e.g. "SYS_DATA.RSD", in the
    // order Hashtable enumeration yields rather than insertion order.
    Enumeration<String> en = scripts.keys();
    // Sized from the map before enumerating: 4 entries for the "SUITECRM" table, 10 for
    // "SUITECRMV4", 11 for "SUITECRMV8" and 0 for an unknown schema.
    String[] names = new String[scripts.size()];
    int i = 0;
    while (en.hasMoreElements())
    {
      names[i++] = en.nextElement();
    }
    // For an unknown schema the map is empty, so a zero-length array is returned rather than null.
    return names;
  }

  /**
   * Gets metadata instance of the SuiteCRM Adapter.
   *
   * @return the scripts of the default schema.
   * @throws ODataException
   */
  public static SuiteCrmSchemas getDefault() throws ODataException
  {
    // Same as forSchema("SUITECRM"), since forSchema upper-cases the name; the result carries the
    // base table of four shared system scripts.
    return SuiteCrmSchemas.forSchema("SuiteCRM");
  }

  /**
   * Checks whether the schema with the given name is known.
   *
   * @param schema - name of the schema.
   * @return <code>true</code> if the schema is known, otherwise <code>false</code>.
   */
  public static boolean hasSchema(String schema)
  {
    // Upper-casing matches the stored keys, so "suitecrmv8" counts as known; a null schema throws
    // NullPointerException from toUpperCase.
    String key = schema.toUpperCase();
    // Only scriptsByVersion is consulted; attributesByVersion holds the same keys.
    return scriptsByVersion.containsKey(key);
  }

  /**
   * Gets an instance of the SuiteCrmSchemas with specify schema.
   *
   * @param schema - schema name. For instance: SuiteCRM, SUITECRMV4, SUITECRMV8)
   * @return an instance of the schema collections.
   * @throws ODataException
   */
  public static SuiteCrmSchemas forSchema(String schema) throws ODataException
  {
    // Same upper-casing as hasSchema, with the same NullPointerException on a null name.
    String key = schema.toUpperCase();
    // A new instance is made on each call, but for a known key it ends up sharing the static table
    // and list instead of owning copies.
    SuiteCrmSchemas collections = new SuiteCrmSchemas();
    // An unknown key is not an error: the instance keeps its empty map and list, so getScript
    // returns null and getScriptNames an empty array.
    if (scriptsByVersion.containsKey(key))
    {
      // Gets the RSB scripts and attributes
      collections.scripts = scriptsByVersion.get(key);
      // Read without its own containsKey check; this is non-null for any key that passed the check
      // above, because initSchemas puts each scriptsByVersion key into attributesByVersion too.
      collections.attributes = attributesByVersion.get(key);
    }
    // The returned instance is never null, even for an unknown schema.
    return collections;
  }

  /**
   * The private constructor
   */
  private SuiteCrmSchemas()
  {
  }

  /**
   * Builds both static tables in full; the static block calls it once during class initialization,
   * before any static method of the class can run.
   */
  private static void initSchemas()
  {
    // Both maps are created here rather than at their declaration, so they exist only once this
    // method has run.
    scriptsByVersion = new Hashtable<String, Hashtable<String, String>>();
    attributesByVersion = new Hashtable<String, List<String[]>>();

    // Initialize attributes at first
    List<String[]> attributesBase = new ArrayList<String[]>();
    // "SuiteCRM".toUpperCase() gives "SUITECRM", the same key forSchema and hasSchema derive from
    // any casing of that name.
    attributesByVersion.put("SuiteCRM".toUpperCase(), attributesBase);
    // The list is registered before it is filled; the map holds the same list object, so whatever
    // fillBaseAttributes adds is visible through the map, just as for the V4 and V8 lists that are
    // filled first and registered afterwards.
    fillBaseAttributes(attributesBase);

    List<String[]> attributesV4 = new ArrayList<String[]>();
    // Filled first, then registered under "SUITECRMV4"; the order does not matter because nothing
    // reads the map until this method returns.
    fillV4Attributes(attributesV4);
    attributesByVersion.put("SUITECRMV4", attributesV4);

    List<String[]> attributesV8 = new ArrayList<String[]>();
    // Built the same way as the V4 list and registered under "SUITECRMV8".
    fillV8Attributes(attributesV8);
    attributesByVersion.put("SUITECRMV8", attributesV8);

    //All scripts of the SuiteCRM tables
    Hashtable<String, String> scriptsBase = new Hashtable<String, String>();
    // The base table is registered first and filled through the same reference; it receives only
    // the four system scripts that all three tables share.
    scriptsByVersion.put("SuiteCRM".toUpperCase(), scriptsBase);
    // Reused for each script in turn; every put stores the current string, so reassigning the
    // variable leaves entries already stored unchanged.
    String script;

    // SYS_ACTIVATELICENSE
    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\"><input name=\"ProductKey\" required=\"true\" desc=\"The product key to be activated.\" /><input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" /></rsb:info><rsb:push op=\"coreInstallLicense\" /></rsb:script>";
    // Key is the upper-cased file name with its .RSB suffix, so getScript callers must include the
    // suffix to find it.
    scriptsBase.put("SYS_ACTIVATELICENSE.RSB".toUpperCase(), script);

    // SYS_CLEARMETADATACACHE
    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\"><input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" /><input name=\"Name\" desc=\"The table or procedure name.\" /></rsb:info><rsb:push op=\"coreClearMetadataCache\" /></rsb:script>";
    // The CacheType input lists the accepted cache kinds, and the script pushes
    // coreClearMetadataCache with the given inputs.
    scriptsBase.put("SYS_CLEARMETADATACACHE.RSB".toUpperCase(), script);

    // SYS_INSTALLTRIALLICENSE
    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\"><input name=\"Name\" required=\"true\" desc=\"The user name.\" /><input name=\"Email\" required=\"true\" desc=\"The user email address.\" /><input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" /></rsb:info><rsb:push op=\"coreInstallLicense\" /></rsb:script>";
    // Pushes the same coreInstallLicense op as SYS_ACTIVATELICENSE but declares Name, Email and
    // FileLocation as required inputs instead of ProductKey.
    scriptsBase.put("SYS_INSTALLTRIALLICENSE.RSB".toUpperCase(), script);

    // START ---- SYS_EXTENSIONCOLUMNS

    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\"><attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" /></rsb:info></rsb:script>";
    // Stored with the .RSD suffix, unlike the three .RSB scripts above; it declares one internal
    // NextPageToken attribute of type string with column size 255 and calls no operation.
    scriptsBase.put("SYS_EXTENSIONCOLUMNS.RSD".toUpperCase(), script);

    // END SYS_EXTENSIONCOLUMNS ----

    // SuiteCRMV4
    Hashtable<String, String> scriptsV4 = new Hashtable<String, String>();

    // SYS_CONNECT
    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Connect\" description=\"This is a system table that allows you to test a connection.\"></rsb:info><rsb:call op=\"suitecrmv4adoTestConnection\"><rsb:push /></rsb:call></rsb:script>";
    // The V4 table is filled completely and registered under "SUITECRMV4" only after its last
    // script; Sys_Connect calls suitecrmv4adoTestConnection and pushes the result.
    scriptsV4.put("SYS_CONNECT.RSD".toUpperCase(), script);


    //START ---- SYS_DATA

    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Data\" description=\"This is a system table that provides data from the specified SharePoint List. Normally you do not use this table directly. It is used when you access data from custom lists.\"><input name=\"*\" desc=\"Input varies depending on the table.\" /><input name=\"Table\" desc=\"The name of the table.\" required=\"true\" /></rsb:info><rsb:script method=\"GET\"><rsb:push op=\"suitecrmv4adoSelect\" input=\"_input\" /></rsb:script><rsb:script method=\"POST\"><rsb:push op=\"suitecrmv4adoInsert\" input=\"_input\" /></rsb:script><rsb:script method=\"MERGE\"><rsb:push op=\"suitecrmv4adoUpdate\" input=\"_input\" /></rsb:script><rsb:script method=\"DELETE\"><rsb:push op=\"suitecrmv4adoDelete\" input=\"_input\" /></rsb:script></rsb:script>";
    // Sys_Data dispatches by method: GET, POST, MERGE and DELETE push the v4 select, insert,
    // update and delete ops, each given the _input item, and the required Table input names the
    // target table.
    scriptsV4.put("SYS_DATA.RSD".toUpperCase(), script);

    // END ---- SYS_DATA

    // START ---- SYS_INDEXES

    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Indexes\" description=\"This is a system table that lists the indexes of the table.\"><attr name=\"IndexName\" desc=\"The name of the index.\" /><attr name=\"ColumnName\" desc=\"The name of the column.\" /><attr name=\"CatalogName\" desc=\"The name of the catalog.\" /><attr name=\"SchemaName\" desc=\"The name of the schema.\" /><attr name=\"TableName\" desc=\"The name of the table.\" /><attr name=\"IsUnique\" xs:type=\"boolean\" desc=\"Indicates whether the index value is unique.\" /><attr name=\"IsPrimary\" xs:type=\"boolean\" desc=\"Indicates whether the column is primary key.\" /><attr name=\"Type\" desc=\"The type of the column.\" /><attr name=\"SortOrder\" desc=\"The order used in the collation of the index.\" /><input name=\"TableName\" desc=\"The name of the table to list indexes for.\" /></rsb:info><rsb:push op=\"coreListIndexes\" /></rsb:script>";
    // Pushes the shared coreListIndexes op rather than a version-specific one, and the V8 table
    // holds this same text.
    scriptsV4.put("SYS_INDEXES.RSD".toUpperCase(), script);

    // END ---- SYS_INDEXES

    // START ---- SYS_TABLECOLUMNS

    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_TableColumns\" description=\"This is a system table that lists the metadata of the table columns.\"><attr name=\"ColumnName\" desc=\"The name of the column.\" /><attr name=\"IsKey\" desc=\"Whether or not the column is a key.\" xs:type=\"boolean\" /><attr name=\"SystemDataType\" desc=\"The data type of the column.\" /><attr name=\"IsReadOnly\" desc=\"Whether or not the column is read-only.\" xs:type=\"boolean\" /><attr name=\"IsNullable\" desc=\"Whether or not the column is nullable.\" xs:type=\"boolean\" /><attr name=\"IsDBGenerated\" desc=\"Whether or not the column will have a default value in SuiteCRM.\" xs:type=\"string\" /><attr name=\"Description\" desc=\"The description of the column.\" /><input name=\"TableName\" desc=\"The name of the table to describe.\" /></rsb:info><rsb:call op=\"suitecrmv4adoListColumns\"><rsb:push /></rsb:call></rsb:script>";
    // Columns are listed through suitecrmv4adoListColumns for the table named in the TableName
    // input.
    scriptsV4.put("SYS_TABLECOLUMNS.RSD".toUpperCase(), script);

    // END ---- SYS_TABLECOLUMNS


    // START ---- SYS_TABLES

    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Tables\" description=\"This is a system table that provides a list of tables.\"><attr name=\"Id\" desc=\"The id of the column.\" /><attr name=\"SchemaName\" desc=\"The name of the Schema.\" /><attr name=\"CatalogName\" desc=\"The name of the Catalogue.\" /><attr name=\"Type\" desc=\"type of columns\" /><attr name=\"TableName\" desc=\"The name of the table.\" /><attr name=\"TableType#\" desc=\"The types of the table.\" /></rsb:info><rsb:call op=\"suitecrmv4adoListTables\"><rsb:push /></rsb:call></rsb:script>";
    // Tables are listed through suitecrmv4adoListTables, with output attributes Id, SchemaName,
    // CatalogName, Type, TableName and TableType#.
    scriptsV4.put("SYS_TABLES.RSD".toUpperCase(), script);

    // END ---- SYS_TABLES

    // START ---- CREATESCHEMA

    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"CreateSchema\" desc=\"Creates a schema file for the specified table or view.\"><input name=\"TableName\" desc=\"The name of the table or view.\" required=\"True\" /><input name=\"FileName\" desc=\"The full file path and name of the schema to generate. Begin by choosing a parent directory (this parent directory should be set in the Location property). Complete the filepath by adding a directory corresponding to the schema used (suitecrmv4), followed by a .rsd file with a name corresponding to the desired table name. For example : 'C:\\\\Users\\\\User\\\\Desktop\\\\SuiteCRM\\\\suitecrmv4\\\\table.rsd'\" other:ispath=\"true\" /><input name=\"FileStream\" desc=\"An instance of an output stream where file data is written to. Only used if LocalFolderPath is not set.\" streamoutput=\"true\" /><output name=\"Result\" desc=\"Returns Success or Failure.\" /><output name=\"FileData\" desc=\"If the FileName input is empty.\" /></rsb:info><rsb:set attr=\"_input.getop\" value=\"suitecrmv4adoSelect\" /><rsb:set attr=\"_input.mergeop\" value=\"suitecrmv4adoUpdate\" /><rsb:set attr=\"_input.postop\" value=\"suitecrmv4adoInsert\" /><rsb:set attr=\"_input.deleteop\" value=\"suitecrmv4adoDelete\" /><rsb:call op=\"coreCreateSchema\"><rsb:push /></rsb:call></rsb:script>";
    // CreateSchema sets _input.getop, mergeop, postop and deleteop to the same four v4 ops that
    // Sys_Data uses before calling coreCreateSchema, so a generated schema file carries this
    // version's data ops.
    scriptsV4.put("CREATESCHEMA.RSB".toUpperCase(), script);

    // END ---- CREATESCHEMA

    // SYS_ACTIVATELICENSE
    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\"><input name=\"ProductKey\" required=\"true\" desc=\"The product key to be activated.\" /><input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" /></rsb:info><rsb:push op=\"coreInstallLicense\" /></rsb:script>";
    // The four system scripts that follow repeat the base table's text; each table keeps its own
    // entries under the same keys.
    scriptsV4.put("SYS_ACTIVATELICENSE.RSB".toUpperCase(), script);

    // SYS_CLEARMETADATACACHE
    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\"><input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" /><input name=\"Name\" desc=\"The table or procedure name.\" /></rsb:info><rsb:push op=\"coreClearMetadataCache\" /></rsb:script>";
    scriptsV4.put("SYS_CLEARMETADATACACHE.RSB".toUpperCase(), script);

    // SYS_INSTALLTRIALLICENSE
    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\"><input name=\"Name\" required=\"true\" desc=\"The user name.\" /><input name=\"Email\" required=\"true\" desc=\"The user email address.\" /><input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" /></rsb:info><rsb:push op=\"coreInstallLicense\" /></rsb:script>";
    scriptsV4.put("SYS_INSTALLTRIALLICENSE.RSB".toUpperCase(), script);

    // START ---- SYS_EXTENSIONCOLUMNS

    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\"><attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" /></rsb:info></rsb:script>";
    // Last V4 entry; the table is registered under "SUITECRMV4" immediately after it.
    scriptsV4.put("SYS_EXTENSIONCOLUMNS.RSD".toUpperCase(), script);

    // END SYS_EXTENSIONCOLUMNS ----

    scriptsByVersion.put("SUITECRMV4", scriptsV4);

    // SuiteCRM V8
    Hashtable<String, String> scriptsV8 = new Hashtable<String, String>();

    // SYS_CONNECT
    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Connect\" description=\"This is a system table that allows you to test a connection.\"></rsb:info><rsb:call op=\"suitecrmv8adoTestConnection\"><rsb:push /></rsb:call></rsb:script>";
    // The V8 table is built the same way and registered under "SUITECRMV8" at the end; Sys_Connect
    // here calls suitecrmv8adoTestConnection.
    scriptsV8.put("SYS_CONNECT.RSD".toUpperCase(), script);


    //START ---- SYS_DATA

    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Data\" description=\"This is a system table that provides data from the specified SharePoint List. Normally you do not use this table directly. It is used when you access data from custom lists.\"><input name=\"*\" desc=\"Input varies depending on the table.\" /><input name=\"Table\" desc=\"The name of the table.\" required=\"true\" /></rsb:info><rsb:script method=\"GET\"><rsb:push op=\"suitecrmv8adoSelect\" input=\"_input\" /></rsb:script><rsb:script method=\"POST\"><rsb:push op=\"suitecrmv8adoInsertUpdate\" input=\"_input\" /></rsb:script><rsb:script method=\"MERGE\"><rsb:push op=\"suitecrmv8adoInsertUpdate\" input=\"_input\" /></rsb:script><rsb:script method=\"DELETE\"><rsb:push op=\"suitecrmv8adoDelete\" input=\"_input\" /></rsb:script></rsb:script>";
    // Unlike the V4 mapping, POST and MERGE both push suitecrmv8adoInsertUpdate, so inserts and
    // updates share one op; GET and DELETE use the v8 select and delete ops.
    scriptsV8.put("SYS_DATA.RSD".toUpperCase(), script);

    // END ---- SYS_DATA

    // START ---- SYS_INDEXES

    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Indexes\" description=\"This is a system table that lists the indexes of the table.\"><attr name=\"IndexName\" desc=\"The name of the index.\" /><attr name=\"ColumnName\" desc=\"The name of the column.\" /><attr name=\"CatalogName\" desc=\"The name of the catalog.\" /><attr name=\"SchemaName\" desc=\"The name of the schema.\" /><attr name=\"TableName\" desc=\"The name of the table.\" /><attr name=\"IsUnique\" xs:type=\"boolean\" desc=\"Indicates whether the index value is unique.\" /><attr name=\"IsPrimary\" xs:type=\"boolean\" desc=\"Indicates whether the column is primary key.\" /><attr name=\"Type\" desc=\"The type of the column.\" /><attr name=\"SortOrder\" desc=\"The order used in the collation of the index.\" /><input name=\"TableName\" desc=\"The name of the table to list indexes for.\" /></rsb:info><rsb:push op=\"coreListIndexes\" /></rsb:script>";
    // Same text as the V4 Sys_Indexes entry.
    scriptsV8.put("SYS_INDEXES.RSD".toUpperCase(), script);

    // END ---- SYS_INDEXES

    // START ---- SYS_TABLECOLUMNS

    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_TableColumns\" description=\"This is a system table that lists the metadata of the table columns.\"><attr name=\"ColumnName\" desc=\"The name of the column.\" /><attr name=\"IsKey\" desc=\"Whether or not the column is a key.\" xs:type=\"boolean\" /><attr name=\"SystemDataType\" desc=\"The data type of the column.\" /><attr name=\"IsReadOnly\" desc=\"Whether or not the column is read-only.\" xs:type=\"boolean\" /><attr name=\"IsNullable\" desc=\"Whether or not the column is nullable.\" xs:type=\"boolean\" /><attr name=\"IsDBGenerated\" desc=\"Whether or not the column will have a default value in SuiteCRM.\" xs:type=\"string\" /><attr name=\"Description\" desc=\"The description of the column.\" /><input name=\"TableName\" desc=\"The name of the table to describe.\" /></rsb:info><rsb:call op=\"suitecrmv8adoListColumns\"><rsb:push /></rsb:call></rsb:script>";
    // Same column attributes as the V4 entry, but listed through suitecrmv8adoListColumns.
    scriptsV8.put("SYS_TABLECOLUMNS.RSD".toUpperCase(), script);

    // END ---- SYS_TABLECOLUMNS


    // START ---- SYS_TABLES

    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Tables\" description=\"This is a system table that provides a list of tables.\"><attr name=\"Id\" desc=\"The id of the column.\" /><attr name=\"SchemaName\" desc=\"The name of the Schema.\" /><attr name=\"CatalogName\" desc=\"The name of the Catalogue.\" /><attr name=\"Type\" desc=\"type of columns\" /><attr name=\"TableName\" desc=\"The name of the table.\" /><attr name=\"TableType#\" desc=\"The types of the table.\" /></rsb:info><rsb:call op=\"suitecrmv8adoListTables\"><rsb:push /></rsb:call></rsb:script>";
    // Same output attributes as the V4 entry, listed through suitecrmv8adoListTables.
    scriptsV8.put("SYS_TABLES.RSD".toUpperCase(), script);

    // END ---- SYS_TABLES

    // START ---- CREATESCHEMA

    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"CreateSchema\" desc=\"Creates a schema file for the specified table or view.\"><input name=\"TableName\" desc=\"The name of the table or view.\" required=\"True\" /><input name=\"FileName\" desc=\"The full file path and name of the schema to generate. Begin by choosing a parent directory (this parent directory should be set in the Location property). Complete the filepath by adding a directory corresponding to the schema used (suitecrmv8), followed by a .rsd file with a name corresponding to the desired table name. For example : 'C:\\\\Users\\\\User\\\\Desktop\\\\SuiteCRM\\\\suitecrmv8\\\\table.rsd'\" other:ispath=\"true\" /><input name=\"FileStream\" desc=\"An instance of an output stream where file data is written to. Only used if LocalFolderPath is not set.\" streamoutput=\"true\" /><output name=\"Result\" desc=\"Returns Success or Failure.\" /><output name=\"FileData\" desc=\"If the FileName input is empty.\" /></rsb:info><rsb:set attr=\"_input.getop\" value=\"suitecrmv8adoSelect\" /><rsb:set attr=\"_input.mergeop\" value=\"suitecrmv8adoInsertUpdate\" /><rsb:set attr=\"_input.postop\" value=\"suitecrmv8adoInsertUpdate\" /><rsb:set attr=\"_input.deleteop\" value=\"suitecrmv8adoDelete\" /><rsb:call op=\"coreCreateSchema\"><rsb:push /></rsb:call></rsb:script>";
    // Sets both postop and mergeop to suitecrmv8adoInsertUpdate, matching the V8 Sys_Data mapping,
    // before calling coreCreateSchema.
    scriptsV8.put("CREATESCHEMA.RSB".toUpperCase(), script);

    // END ---- CREATESCHEMA

    // START ---- GETOAUTHACCESSTOKEN

    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"GetOAuthAccessToken\" description=\"Gets an authentication token from SuiteCRM.\"><input name=\"AuthMode\" description=\"The type of authentication mode to use. Select App for getting authentication tokens via a desktop app. Select Web for getting authentication tokens via a Web app.\" values=\"APP,WEB\" default=\"APP\" /><input name=\"Scope\" description=\"A comma-separated list of permissions to request from the user. Please check the SuiteCRM API for a list of available permissions.\" /><input name=\"CallbackUrl\" description=\"The URL the user will be redirected to after authorizing your application. This value must match the Redirect URL you have specified in the SuiteCRM app settings. Only needed when the Authmode parameter is Web.\" /><input name=\"Verifier\" description=\"The verifier returned from SuiteCRM after the user has authorized your app to have access to their data. This value will be returned as a parameter to the callback URL.\" /><input name=\"State\" description=\"Indicates any state which may be useful to your application upon receipt of the response. Your application receives the same value it sent, as this parameter makes a round-trip to the SuiteCRM authorization server and back. Uses include redirecting the user to the correct resource in your site, nonces, and cross-site-request-forgery mitigations.\" /><input name=\"*\" /><output name=\"OAuthAccessToken\" description=\"The access token used for communication with SuiteCRM.\" /><output name=\"OAuthRefreshToken\" desc=\"The OAuth refresh token. This is the same as the access token in the case of SuiteCRM.\" /><output name=\"ExpiresIn\" description='The remaining lifetime on the access token. A -1 denotes that it will not expire.' /></rsb:info><rsb:set attr=\"operationName\" value=\"GetOAuthAccessToken\" /><rsb:call op=\"suitecrmv8adoExecuteOperation\" out=\"toout\"><rsb:push item=\"toout\" /></rsb:call></rsb:script>";
    // Only the V8 table has this key, so getScript("GetOAuthAccessToken.rsb") returns null for the
    // other two schemas; the script sets operationName, calls suitecrmv8adoExecuteOperation into
    // the toout item and pushes it, yielding OAuthAccessToken, OAuthRefreshToken and ExpiresIn.
    scriptsV8.put("GETOAUTHACCESSTOKEN.RSB".toUpperCase(), script);

    // END ---- GETOAUTHACCESSTOKEN

    // SYS_ACTIVATELICENSE
    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\"><input name=\"ProductKey\" required=\"true\" desc=\"The product key to be activated.\" /><input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" /></rsb:info><rsb:push op=\"coreInstallLicense\" /></rsb:script>";
    // The shared system scripts again, giving the V8 table 11 entries in all.
    scriptsV8.put("SYS_ACTIVATELICENSE.RSB".toUpperCase(), script);

    // SYS_CLEARMETADATACACHE
    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\"><input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" /><input name=\"Name\" desc=\"The table or procedure name.\" /></rsb:info><rsb:push op=\"coreClearMetadataCache\" /></rsb:script>";
    scriptsV8.put("SYS_CLEARMETADATACACHE.RSB".toUpperCase(), script);

    // SYS_INSTALLTRIALLICENSE
    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\"><input name=\"Name\" required=\"true\" desc=\"The user name.\" /><input name=\"Email\" required=\"true\" desc=\"The user email address.\" /><input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" /></rsb:info><rsb:push op=\"coreInstallLicense\" /></rsb:script>";
    scriptsV8.put("SYS_INSTALLTRIALLICENSE.RSB".toUpperCase(), script);

    // START ---- SYS_EXTENSIONCOLUMNS

    script = "<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\"><attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" /></rsb:info></rsb:script>";
    // Last V8 entry; registering the V8 table right after it completes both static tables.
    scriptsV8.put("SYS_EXTENSIONCOLUMNS.RSD".toUpperCase(), script);

    // END SYS_EXTENSIONCOLUMNS ----

    scriptsByVersion.put("SUITECRMV8", scriptsV8);
  }

  private static void fillBaseAttributes(List<String[]> attributes)
  {
  }

  private static void fillV4Attributes(List<String[]> attributes)
  {
  }

  private static void fillV8Attributes(List<String[]> attributes)
  {
  }

  /**
   * Runs when the class is initialized, which happens before the first static call such as
   * getDefault, forSchema or hasSchema; the static fields have no initializers of their own, so
   * nothing resets the maps after initSchemas fills them.
   */
  static
  {
    // Initialize at the first time
    initSchemas();
  }
}
