/*
 * Builds a Swagger 2.0 JSON document in three builders that share state: root holds the header,
 * paths collects one entry per URL, and definitions collects schemas. Calls must come in order:
 * generate opens all three and writes info, host, schemes, basePath and media types;
 * handleResource is then called once per resource and sends actions to addAction and tables or
 * singletons to addTable, which append to paths and definitions; getResult closes everything,
 * splices paths and definitions into root and caches the text. convertNames and odataVersion, both
 * set in generate, change schema names, error response keys and payload wrapping throughout.
 */
package FenviDor;

import java.util.Vector;

/**
* Builds the Swagger 2.0 JSON document describing the service.
**/

public class SwaggerGenerator implements ODataHandler{
	/**
	 * Prefix of every $ref that points into definitions; schema names written to definitions must
	 * match what follows it.
	 */
	private static String definitionsPrefix = "#/definitions/";

	/**
	 * Error response added to every operation under errorResponseCode(). It refers to the error
	 * schema that getResult adds to definitions, so the reference only resolves once getResult has
	 * run.
	 */
	private static String unexpectedErrorBody = "{\"description\":\"Unexpected error\",\"schema\":{\"$ref\":\"" + definitionsPrefix + "CDataError\"}}";

	/**
	 * Defaults to 4.0 and generate may override it from config. At 2.0 or below, response schemas
	 * wrap entities in a "d" object, and collections also go under "results".
	 */
	protected double odataVersion = 4.0;
	/**
	 * Stays open from generate until getResult; paths and definitions are inserted into it only at
	 * the end.
	 */
	protected JsonBuilder root = new JsonBuilder();
	protected JsonBuilder paths = new JsonBuilder();
	protected JsonBuilder definitions = new JsonBuilder();
	/**
	 * Set from the request profile in generate. When true, underscore names are camel-cased, error
	 * responses use key 400 instead of default, and the count schema refers to a StringResponse
	 * definition.
	 */
	protected boolean convertNames = false;
	/**
	 * Cached output, so a second getResult call does not close the builders again.
	 */
	private String result;

	/**
	 * An object whose error property holds string code and message fields; stored in definitions
	 * by getResult.
	 */
	private static final String ERROR_SCHEMA = "{\"type\":\"object\",\"properties\":{\"error\":{\"type\":\"object\","
		+ "\"properties\":{\"code\":{\"type\":\"string\"},\"message\":{\"type\":\"string\"}}}}}";

	// The schemes that addSecurity names, with the given basic scheme; the token goes as authtoken.
	protected static String securitySchemes(String basic) {
		// basic is concatenated unescaped, so it must already be JSON object text, as in
		// addDefinitions. The three keys must match the names addSecurity lists.
		return "{\"basic\":" + basic + ",\"authtoken_header\":{\"type\":\"apiKey\",\"in\":\"header\",\"name\":\"authtoken\"},"
			+ "\"authtoken_query\":{\"type\":\"apiKey\",\"in\":\"query\",\"name\":\"authtoken\"}}";
	}


	/**
	 * Generates schema metadata in response to the specified request.
	 * 
	 * @param context Contains information about the current request.
	 */
	@Override
	public void generate(RequestContext context) throws ODataException {
		// This has to run before addStringDefinition below and before any handleResource call,
		// because both read convertNames.
		convertNames = ODataUtil.contains("aws", context.profile);

		// The Content-Type header is set only when the context carries an HTTP headers item.
		if (context.getItem("_httpheaders") != null ) {
			context.getItem("_httpheaders").set("Content-Type", "application/json;charset=utf-8");
		}

		// An empty or missing setting leaves odataVersion at 4.0; otherwise the text is parsed
		// with 4.0 passed as the default, e.g. "2.0" turns on the "d" wrappers.
		if (!StringUtil.isNullOrEmpty(context.getConfig().getSetting("odata:defaultversion", true)))
			odataVersion = StringUtil.toDouble(context.getConfig().getSetting("odata:defaultversion", true), 4.0, StringUtil.defaultLocale);

		String apiTitle = "Swagger API";
		// Any failure in the lookup is swallowed, so the title falls back to "Swagger API". A
		// found title is prefixed, e.g. "Orders" gives "Orders Swagger API".
		try {
			ServiceRequest serviceRequest = new ServiceRequest(context);
			ConfigNode[] nodes = serviceRequest.execute("rsbGetInfo?name=api.rsc", null);
			if (nodes != null && nodes.length > 0 && !StringUtil.isNullOrEmpty(nodes[0].get("info:title"))) {
				apiTitle = nodes[0].get("info:title") + " " + apiTitle;
			}
		} catch (Exception e) {
		}

		// The root object opened here is closed only in getResult.
		root.startObject().put("swagger", "2.0");

		// The info object is built in its own builder and its finished text is handed to root.
		JsonBuilder infoSection = new JsonBuilder();
		infoSection.startObject();
		infoSection.put("title", apiTitle);
		infoSection.put("version", "1.0.0");
		infoSection.endObject();
		root.putValue("info", infoSection.toString(), false);

		// host, schemes and basePath are written only when a session with connection settings
		// exists; otherwise they are left out.
		SessionInfo sessionInfo = SessionHolder.current();
		if (sessionInfo != null) {
			ConnectionSettings connectionSettings = sessionInfo.getConnectionSettings();
			if (connectionSettings != null) {
				root.put("host", connectionSettings.getHeader("host"));

				// The scheme is https only when the https server variable equals ON, ignoring
				// case; any other value, including none, gives http.
				root.key("schemes").startArray()
					.addItem(StringUtil.equalsIgnoreCase(connectionSettings.getServerVariable("https"), "ON") ? "https" : "http")
					.endArray();

				// Everything from the last "$swagger" (found case-insensitively) onward is cut,
				// then trailing slashes. For example, "/api.rsc/$swagger" becomes "/api.rsc/" and
				// then "/api.rsc". An index of 0 is not cut, and an empty result omits basePath.
				String basePath = connectionSettings.getPath();
				int swaggerIndex = StringUtil.toLowerCase(basePath).lastIndexOf("$swagger");
				if (swaggerIndex > 0) {
					basePath = basePath.substring(0, swaggerIndex);
				}
				while (basePath.endsWith("/")) {
					basePath = basePath.substring(0, basePath.length() - 1);
				}
				if (!StringUtil.isNullOrEmpty(basePath)) {
					root.put("basePath", basePath);
				}
			}
		}

		root.key("consumes").startArray()
			.addItem("application/json")
			.endArray();
		root.key("produces").startArray()
			.addItem("application/json")
			.endArray();

		// Both builders stay open for handleResource to append into. addStringDefinition writes
		// StringResponse only when convertNames is already set.
		paths.startObject();
		definitions.startObject();
		addStringDefinition(definitions);
	}

	/**
	 * Adds the entity information (RSC) to the outgoing Swagger definitions for each action and entity type.
	 * 
	 * @param context Contains information about the current request.
	 * @param meta Contains ResultSet metadata describing an API entity.
	 */
	@Override
	public void handleResource(RequestContext context, ODataMetadata meta) throws ODataException {
		// The type is matched ignoring case; resources of any other type, or with no type, add
		// nothing.
		String odataType = meta.getString("odata:type");

		if (StringUtil.equalsIgnoreCase("action", odataType)) {
			addAction(meta);
		} else if (StringUtil.equalsIgnoreCase("singleton", odataType)) {
			addTable(meta, true);
		} else if (StringUtil.equalsIgnoreCase("table", odataType)) {
			addTable(meta, false);
		}
	}

	/**
	 * Closes the document, with the error schema its operations refer to, and returns it.
	 * 
	 * @return The JSON text of the document.
	 */
	@Override
	public String getResult() {
		// Only the first call finalizes the document. Later calls return the cached text, so
		// anything added afterwards is not included.
		if (result == null) {
			paths.endObject();
			// The error schema is appended last, and definitions must be closed before
			// addDefinitions reads its text.
			definitions.putValue("CDataError", ERROR_SCHEMA, false).endObject();
			root.putValue("paths", paths.toString(), false);
			addDefinitions();
			root.endObject();
			result = root.toString();
		}
		return result;
	}

	/**
	 * Adds the schema and security definitions to the document root.
	 */
	protected void addDefinitions() {
		root.putValue("definitions", definitions.toString(), false);
		root.putValue("securityDefinitions", securitySchemes("{\"type\":\"basic\"}"), false);
	}

	/**
	 * Adds an action entity to the output.
	 * 
	 * @param meta Contains metadata describing the current entity.
	 */
	protected void addAction(ODataMetadata meta) throws ODataException {
		// Parameter attributes sit in parallel lists keyed by position (odata:pname,
		// odata:prequired, odata:pmode and so on), so getOdataValue reads each at index i.
		Vector parameterNames = meta.getValues("odata:pname", false);
		String actionName = meta.getString("odata:action");

		JsonBuilder path = new JsonBuilder();

		// Opens {"post":{...}}; both objects are closed near the end of the method.
		path.startObject()
			.key("post")
			.startObject();

		path.put("summary", meta.getString("odata:description"));
		path.put("description", meta.getString("odata:description"));

		path.key("tags").startArray().addItem(actionName).endArray();

		// Created lazily, so an action without input or output parameters gets no body parameter,
		// no output schema and no definition.
		JsonBuilder inputProperties = null;
		JsonBuilder inputRequired = null;
		JsonBuilder outputProperties = null;

		if (parameterNames != null && parameterNames.size() > 0) {
			for (int i = 0; i < parameterNames.size(); i++) {
				String parameterName = (String)parameterNames.get(i);
				// A missing or unparsable flag counts as not required.
				boolean required = StringUtil.toBoolean(getOdataValue(meta, "odata:prequired", i), false);

				String description = getOdataValue(meta, "odata:pdescription", i);
				String mode = getOdataValue(meta, "odata:pmode", i);
				String defaultValue = getOdataValue(meta, "odata:pdefault", i);

				// Parameters whose mode is neither input nor output, or missing, are skipped
				// entirely. Every kept parameter is typed string.
				if (StringUtil.equalsIgnoreCase(mode, "input")) {
					if (inputProperties == null) {
						inputProperties = new JsonBuilder();
					}
					inputProperties.key(parameterName)
						.startObject()
						.put("type", "string")
						.put("description", description);

					if (required) {
						if (inputRequired == null) {
							inputRequired = new JsonBuilder();
						}
						// Holds bare names with no brackets; the brackets are added when it is
						// appended to definitions below.
						inputRequired.addItem(parameterName);
					}

					// default is written while the property object is still open, before endObject
					// below.
					if (!StringUtil.isNullOrEmpty(defaultValue)) {
						inputProperties.put("default", defaultValue);
					}

					inputProperties.endObject();
				} else if (StringUtil.equalsIgnoreCase(mode, "output")) {
					if (outputProperties == null) {
						outputProperties = new JsonBuilder();
					}

					outputProperties.key(parameterName)
						.startObject()
						.put("type", "string")
						.put("description", description)
						.endObject();
				}
			}
		}

		if (inputProperties != null) {
			// A single body parameter named after the action refers to the <action>_input schema
			// and is marked required if any input parameter was.
			path.key("parameters").startArray()
				.startObject()
				.put("name", actionName)
				.put("in", "body");

			if (inputRequired != null) {
				path.putValue("required", "true", false);
			}

			// Closes the schema, the parameter object and the parameters array in that order.
			path.key("schema")
				.startObject()
				.put("$ref", definitionsPrefix + toCamelCase(actionName + "_input"))
				.endObject()
				.endObject()
				.endArray();

			// With convertNames on, "Send_input" becomes "SendInput", the same name as the $ref
			// above; otherwise it stays "Send_input".
			definitions.key(toCamelCase(actionName + "_input")).startObject();
			definitions.put("type", "object");
			definitions.key("properties").startObject().appendRaw(inputProperties.toString()).endObject();

			if (inputRequired != null) {
				definitions.key("required").startArray().appendRaw(inputRequired.toString()).endArray();
			}

			definitions.endObject();
		}

		path.key("responses").startObject();
		path.key("200").startObject();
		path.put("description", "The action result");

		if (outputProperties != null) {
			// The 200 response refers to an array-of-objects schema whose items carry the output
			// parameters as properties.
			path.key("schema")
				.startObject()
				.put("$ref", definitionsPrefix + toCamelCase(actionName + "_output"))
				.endObject();
			
			definitions.key(toCamelCase(actionName + "_output")).startObject();
			definitions.put("type", "array");
			definitions.key("items");
			definitions.startObject().put("type", "object").key("properties").startObject();
			definitions.appendRaw(outputProperties.toString());
			definitions.endObject().endObject().endObject();
		}

		// Closes the 200 object, adds the error response, then closes responses, so that security
		// lands at the operation level.
		path.endObject()
			.putValue(errorResponseCode(), unexpectedErrorBody, false)
			.endObject()
		;

		addSecurity(path);

		path.endObject()
			.endObject();

		// The action is exposed as POST /<actionName>.
		paths.putValue("/" + actionName, path.toString(), false);
	}

	/**
	 * Adds an entity/table operation to the output.
	 * 
	 * @param meta Contains ResultSet metadata describing an API entity (RSC) page.
	 * @param singleton Indicates whether the specified meta defines a singleton.
	 */
	protected void addTable(ODataMetadata meta, boolean singleton) throws ODataException {
		// Returns silently, adding nothing, when there are no columns, no methods or no table
		// name.
		Vector columnNames = meta.getValues("odata:cname", false);
		String tableName = meta.getString("odata:table");
		String[] methods = StringUtil.split(meta.getString("odata:methods"), true, ",", true);

		if (columnNames == null || columnNames.size() <= 0) {
			return;
		}
		if (methods == null || methods.length <= 0) {
			return;
		}
		if (tableName == null) {
			return;
		}

		//
		//definitions
		//

		Vector pkNames = new Vector();
		Vector pkDataTypes = new Vector();

		JsonBuilder entitySetDefinition = new JsonBuilder();
		JsonBuilder required = null;

		entitySetDefinition.startObject()
			.put("type", "object");
		entitySetDefinition.key("properties").startObject();

		// Reused as the output of mapSqlType for every column and key parameter; each call
		// overwrites both slots.
		String[] typeDefinition = new String[2]; // format: 0 = type; 1 = format
		for (int i = 0; i < columnNames.size(); i++) {
			// The normalized name is used for the property, the required list and the key path.
			String columnName = ODataUtil.normalizeName((String)columnNames.get(i));
			boolean isKey = StringUtil.toBoolean(getOdataValue(meta, "odata:iskey", i), false);
			// Nullability defaults to true and iskey to false when missing.
			boolean isNullable = StringUtil.toBoolean(getOdataValue(meta, "odata:isnullable", i), true);
			String columnDataType = getOdataValue(meta, "odata:cdatatype", i);
			// A size of -1 (missing or unparsable) omits maxLength; 0 still emits maxLength 0.
			int columnSize = StringUtil.toInt(getOdataValue(meta, "odata:csize", i), -1);
			String columnDescription = getOdataValue(meta, "odata:cdescription", i);

			entitySetDefinition.key(columnName).startObject();

			entitySetDefinition.put("description", columnDescription);

			mapSqlType(columnDataType, typeDefinition);
			entitySetDefinition.put("type", typeDefinition[0]);
			if (typeDefinition[1] != null) {
				entitySetDefinition.put("format", typeDefinition[1]);
			}

			if (columnSize > -1) {
				entitySetDefinition.putValue("maxLength", StringUtil.intToString(columnSize), false);
			}

			// Key columns are always listed as required, even if marked nullable.
			if (!isNullable || isKey) {
				if (required == null) {
					required = new JsonBuilder();
					// Unlike in addAction, the array is opened here, so its text is already a
					// complete array when appended after the key.
					required.startArray(); // required is a JSON array
				}
				required.addItem(columnName);
			}

			entitySetDefinition.endObject();

			if (isKey) {
				pkNames.add(columnName);
				pkDataTypes.add(columnDataType);
			}
		}

		entitySetDefinition.endObject(); // end properties

		if (required != null) {
			required.endArray();
			entitySetDefinition.key("required").appendRaw(required.toString());
		}

		entitySetDefinition.endObject();

		// Keyed by toCamelCase(tableName), the same name every $ref in this method uses.
		definitions.putValue(toCamelCase(tableName), entitySetDefinition.toString(), false);

		//
		// path: /TableName
		//

		JsonBuilder entitySetPath = new JsonBuilder();
		entitySetPath.startObject();

		//
		// operations
		//

		for (int i = 0; i < methods.length; i++) {
			if (StringUtil.equalsIgnoreCase(methods[i], "get")) {
				entitySetPath.key("get").startObject();
				entitySetPath.put("summary", "Return " + tableName);
				entitySetPath.put("description", "Returns records from the " + tableName + " entity that match the specified query parameters.  All records will be returned when no parameters are specified.");

				entitySetPath.key("tags").startArray().addItem(tableName).endArray();

				entitySetPath.put("operationId", "getAll" + tableName);

				// Six query options: $select, $orderby, $top, $skip, $count and $filter.
				entitySetPath.key("parameters").startArray();

				entitySetPath.startObject()
					.put("name", "$select")
					.put("in", "query")
					.put("type", "string")
					.put("description", 
						"A comma-separated list of properties to include in the results. When this field is left empty, all properties will be returned.")
					.endObject();

				entitySetPath.startObject()
					.put("name", "$orderby")
					.put("in", "query")
					.put("type", "string")
					.put("description",
						"Order the results by this property in ascending or descending order.  Example for ascending: 'Name ASC' Example for descending: 'Name DESC'")
					.endObject();

				entitySetPath.startObject()
					.put("name", "$top")
					.put("in", "query")
					.put("type", "integer")
					.put("description", "The number of results to return.")
					.endObject();

				entitySetPath.startObject()
					.put("name", "$skip")
					.put("in", "query")
					.put("type", "integer")
					.put("description", "This is the offset of results to skip when returning results.")
					.endObject();

				entitySetPath.startObject()
					.put("name", "$count")
					.put("in", "query")
					.put("type", "boolean")
					.put("description", "When set, the results will return a count of results and not the actual results.")
					.endObject();

				entitySetPath.startObject()
					.put("name", "$filter")
					.put("in", "query")
					.put("type", "string")
					.put("description", 
						"Use this to filter the results by specific property values. For example, you can use the following filter to retrieve records with the name 'John': $filter=Name eq 'John'")
					.endObject();

				entitySetPath.endArray();

				entitySetPath.key("responses").startObject();
				entitySetPath.key("200").startObject();
				entitySetPath.put("description", tableName + " response");
				entitySetPath.key("schema").startObject();
				entitySetPath.put("type", "object")
					.key("properties").startObject();
				// For OData 2.0 or below the shape is {"d":{"results":[...]}}; otherwise it is
				// {"value":[...]}.
				if (odataVersion <= 2.0) {
					entitySetPath.key("d").startObject().put("type", "object").key("properties").startObject().key("results");
				} else {
					entitySetPath.key("value");
				}
				entitySetPath.startObject()
					.put("type", "array")
						.key("items")
						.startObject()
							.put("$ref", definitionsPrefix + toCamelCase(tableName))
						.endObject()
					.endObject();
				// Closes the extra d properties and d objects opened only in the 2.0 branch.
				if (odataVersion <= 2.0) {
					entitySetPath.endObject().endObject();
				}
				// Closes the outer properties, the schema and the 200 response.
				entitySetPath.endObject().endObject()
					.endObject();

				entitySetPath.putValue(errorResponseCode(), unexpectedErrorBody, false);

				entitySetPath.endObject();

				addSecurity(entitySetPath);

				entitySetPath.endObject();
			} else if (StringUtil.equalsIgnoreCase(methods[i], "post")) {
				entitySetPath.key("post").startObject();
				entitySetPath.put("summary", "Create " + tableName);
				entitySetPath.put("description", "Creates a new " + tableName + " object with the specified parameters.");

				entitySetPath.key("tags").startArray().addItem(tableName).endArray();

				entitySetPath.put("operationId", "create" + tableName);

				entitySetPath.key("parameters").startArray().startObject();
				entitySetPath.put("name", tableName)
					.put("in", "body")
					.putValue("required", "true", false)
					.put("description", "The " + tableName + " entity to post");
				entitySetPath.key("schema").startObject().put("$ref", definitionsPrefix + toCamelCase(tableName)).endObject();
				entitySetPath.endObject().endArray();

				entitySetPath.key("responses").startObject();
				entitySetPath.key("201").startObject();
				entitySetPath.put("description", tableName + " created");

				entitySetPath.key("schema").startObject();
				// For 2.0 or below the created entity sits under d; otherwise the schema is the
				// $ref itself.
				if (odataVersion <= 2.0) {
					entitySetPath.put("type", "object").key("properties").startObject().key("d").startObject();
				}
				entitySetPath.put("$ref", definitionsPrefix + toCamelCase(tableName));
				if (odataVersion <= 2.0) {
					entitySetPath.endObject().endObject();
				}

				entitySetPath.endObject().endObject();

				entitySetPath.putValue(errorResponseCode(), unexpectedErrorBody, false);

				entitySetPath.endObject();

				addSecurity(entitySetPath);

				entitySetPath.endObject();
			} else if (singleton && StringUtil.equalsIgnoreCase(methods[i], "delete")) {
				entitySetPath.key("delete").startObject();
				entitySetPath.put("summary", "Delete " + tableName);
				entitySetPath.put("description", "Deletes the specified " + tableName + " object.");

				entitySetPath.key("tags").startArray().addItem(tableName).endArray();

				entitySetPath.put("operationId", "delete" + tableName);

				// A singleton delete takes no parameters because there is no key.
				entitySetPath.key("parameters").startArray().endArray();

				entitySetPath.key("responses").startObject();
				entitySetPath.key("204").startObject()
					.put("description", tableName + " deleted").endObject();

				entitySetPath.putValue(errorResponseCode(), unexpectedErrorBody, false);

				entitySetPath.endObject();

				addSecurity(entitySetPath);

				entitySetPath.endObject();
			} else if (singleton && StringUtil.equalsIgnoreCase(methods[i], "put")) {
				entitySetPath.key("put").startObject();
				entitySetPath.put("summary", "Update " + tableName);
				entitySetPath.put("description", "Updates the specified " + tableName + " object.");

				entitySetPath.key("tags").startArray().addItem(tableName).endArray();

				entitySetPath.put("operationId", "update" + tableName);

				entitySetPath.key("parameters").startArray();
				entitySetPath.startObject()
					.put("name", tableName)
					.put("in", "body")
					.putValue("required", "true", false)
					.put("description", "The " + tableName + " entity to update.");
				entitySetPath.key("schema").startObject().put("$ref", definitionsPrefix + toCamelCase(tableName)).endObject().endObject();
				entitySetPath.endArray();

				entitySetPath.key("responses").startObject();
				entitySetPath.key("204").startObject()
					.put("description", tableName + " updated").endObject();

				entitySetPath.putValue(errorResponseCode(), unexpectedErrorBody, false);

				entitySetPath.endObject();

				addSecurity(entitySetPath);

				entitySetPath.endObject();
			}
		}
		// /TableName is registered even when no listed method matched; it is then an empty object.
		entitySetPath.endObject();

		paths.putValue("/" + tableName, entitySetPath.toString(), false);

		for (int i = 0; i < methods.length; i++) {
			if (StringUtil.equalsIgnoreCase(methods[i], "get")) {
				// The builder is reset and reused: one $count path is written per get entry in
				// methods.
				entitySetPath.reset().startObject()
					.key("get").startObject();
				entitySetPath.put("summary", "Return count of " + tableName);
				entitySetPath.put("description", "Returns count of records from the " + tableName + " entity that match the specified query parameters.  All count will be returned when no parameters are specified.");

				entitySetPath.key("tags").startArray().addItem(tableName).endArray();

				entitySetPath.put("operationId", "get" + tableName + "Count");

				entitySetPath.key("parameters").startArray();

				entitySetPath.startObject()
					.put("name", "$filter")
					.put("in", "query")
					.put("type", "string")
					.put("description", 
						"Use this to filter the results by specific property values. For example, you can use the following filter to retrieve records with the name 'John': $filter=Name eq 'John'")
					.endObject();

				entitySetPath.endArray();

				// Overrides the document-level JSON media type with plain text.
				entitySetPath.key("produces").startArray().addItem("text/plain; charset=utf-8").endArray();

				entitySetPath.key("responses").startObject();
				entitySetPath.key("200").startObject();
				entitySetPath.put("description", "The count");

				entitySetPath.key("schema").startObject();
				// Writes either a StringResponse $ref or type string into the open schema; int32
				// is then added to that same object.
				addStringSchema(entitySetPath, definitionsPrefix);
				entitySetPath.put("format", "int32").endObject()
					.endObject();

				entitySetPath.putValue(errorResponseCode(), unexpectedErrorBody, false);

				entitySetPath.endObject();

				addSecurity(entitySetPath);

				entitySetPath.endObject();

				entitySetPath.endObject();

				paths.putValue("/" + tableName + "/$count", entitySetPath.toString(), false);
			}
		}

		// Key paths exist only for non-singletons with at least one key column.
		if (!singleton && pkNames.size() > 0) {
			//
			// path: /EntitySet({key})
			//

			String entityKeyPath = "/" + tableName + "(";
			JsonBuilder keyPathParameters = new JsonBuilder();
			for (int i = 0; i < pkNames.size(); i++) {
				String keyName = (String)pkNames.get(i);

				keyPathParameters.startObject();
				keyPathParameters
					.put("name", keyName)
					.put("in", "path")
					.put("description", "The key " + keyName)
					.putValue("required", "true", false);

				// Each key parameter's type and format come from the column's raw data type, as
				// for the schema property.
				mapSqlType((String)pkDataTypes.get(i), typeDefinition);
				keyPathParameters.put("type", typeDefinition[0]);
				if (typeDefinition[1] != null) {
					keyPathParameters.put("format", typeDefinition[1]);
				}

				keyPathParameters.endObject();

				if (pkNames.size() > 1) {
					entityKeyPath += keyName + "=";
				}

				entityKeyPath += "'{" + keyName + "}',";
			}
			entityKeyPath = entityKeyPath.substring(0, entityKeyPath.length() - 1) + ")";

			entitySetPath.reset().startObject();

			//
			// operations
			//

			for (int i = 0; i < methods.length; i++) {
				if (StringUtil.equalsIgnoreCase(methods[i], "get")) {
					entitySetPath.key("get").startObject();
					entitySetPath.put("summary", "Return a single " + tableName);
					entitySetPath.put("description", "Returns a single " + tableName + " object using the specified key.");

					entitySetPath.key("tags").startArray().addItem(tableName).endArray();

					entitySetPath.put("operationId", "get" + tableName);

					// The key path parameters are placed before the $select query option.
					entitySetPath.key("parameters").startArray().appendRaw(keyPathParameters.toString());

					entitySetPath.startObject()
						.put("name", "$select")
						.put("in", "query")
						.put("type", "string")
						.put("description", "Select structural property")
						.endObject();

					entitySetPath.endArray();

					entitySetPath.key("responses").startObject();
					entitySetPath.key("200").startObject();
					entitySetPath.put("description", tableName + " response");

					entitySetPath.key("schema").startObject();
					if (odataVersion <= 2.0) {
						entitySetPath.put("type", "object").key("properties").startObject().key("d").startObject();
					}
					entitySetPath.put("$ref", definitionsPrefix + toCamelCase(tableName));

					if (odataVersion <= 2.0) {
						entitySetPath.endObject().endObject();
					}
					entitySetPath.endObject().endObject();

					entitySetPath.putValue(errorResponseCode(), unexpectedErrorBody, false);

					entitySetPath.endObject();

					addSecurity(entitySetPath);

					entitySetPath.endObject();
				} else if (StringUtil.equalsIgnoreCase(methods[i], "delete")) {
					entitySetPath.key("delete").startObject();
					entitySetPath.put("summary", "Delete " + tableName);
					entitySetPath.put("description", "Deletes the specified " + tableName + " object.");

					entitySetPath.key("tags").startArray().addItem(tableName).endArray();

					entitySetPath.put("operationId", "delete" + tableName);

					entitySetPath.key("parameters").startArray().appendRaw(keyPathParameters.toString());

					entitySetPath.endArray();

					entitySetPath.key("responses").startObject();
					entitySetPath.key("204").startObject()
						.put("description", tableName + " deleted").endObject();

					entitySetPath.putValue(errorResponseCode(), unexpectedErrorBody, false);

					entitySetPath.endObject();

					addSecurity(entitySetPath);

					entitySetPath.endObject();
				} else if (StringUtil.equalsIgnoreCase(methods[i], "put")) {
					entitySetPath.key("put").startObject();
					entitySetPath.put("summary", "Update " + tableName);
					entitySetPath.put("description", "Updates the specified " + tableName + " object.");

					entitySetPath.key("tags").startArray().addItem(tableName).endArray();

					entitySetPath.put("operationId", "update" + tableName);

					entitySetPath.key("parameters").startArray();
					entitySetPath.appendRaw(keyPathParameters.toString());
					entitySetPath.startObject()
						.put("name", tableName)
						.put("in", "body")
						.putValue("required", "true", false)
						.put("description", "The " + tableName + " entity to update.");
					entitySetPath.key("schema").startObject().put("$ref", definitionsPrefix + toCamelCase(tableName)).endObject().endObject();
					entitySetPath.endArray();

					// PUT on the key path declares both a 200 response carrying the entity and a
					// 204 response.
					entitySetPath.key("responses").startObject();
					entitySetPath.key("200").startObject();
					entitySetPath.put("description", "EntitySet " + tableName);
					entitySetPath.key("schema").startObject();
					if (odataVersion <= 2.0) {
						entitySetPath.put("type", "object").key("properties").startObject().key("d").startObject();
					}
					entitySetPath.put("$ref", definitionsPrefix + toCamelCase(tableName));
					if (odataVersion <= 2.0) {
						entitySetPath.endObject().endObject();
					}
					entitySetPath.endObject().endObject();
					entitySetPath.key("204").startObject()
						.put("description", tableName + " updated").endObject();

					entitySetPath.putValue(errorResponseCode(), unexpectedErrorBody, false);

					entitySetPath.endObject();

					addSecurity(entitySetPath);

					entitySetPath.endObject();
				}
			}

			entitySetPath.endObject();

			paths.putValue(entityKeyPath, entitySetPath.toString(), false);

			//
			//property path: /EntitySet({key})/{propertyName}/$value
			//

			for (int i = 0; i < methods.length; i++) {
				// One property-value path per get entry; its value schema is always plain string.
				if (StringUtil.equalsIgnoreCase(methods[i], "get")) {
					entitySetPath.reset().startObject()
						.key("get").startObject();
					entitySetPath.put("summary", "Return specified property value of specified " + tableName);
					entitySetPath.put("description", "Returns property value of " + tableName + " object using the specified key and property name.");

					entitySetPath.key("tags").startArray().addItem(tableName).endArray();

					entitySetPath.put("operationId", "get" + tableName + "Property");

					entitySetPath.key("parameters").startArray();
					entitySetPath.appendRaw(keyPathParameters.toString());
					entitySetPath.startObject()
						.put("name", "propertyName")
						.put("in", "path")
						.put("type", "string")
						.put("description", "The property name")
						.putValue("required", "true", false)
						.endObject();
					entitySetPath.endArray();

					entitySetPath.key("produces").startArray().addItem("text/plain; charset=utf-8").endArray();

					entitySetPath.key("responses").startObject();
					entitySetPath.key("200").startObject();
					entitySetPath.put("description", "The property value");

					entitySetPath.key("schema").startObject().put("type", "string").endObject().endObject();

					entitySetPath.putValue(errorResponseCode(), unexpectedErrorBody, false);

					entitySetPath.endObject();

					addSecurity(entitySetPath);

					entitySetPath.endObject();

					entitySetPath.endObject();

					paths.putValue(entityKeyPath + "/{propertyName}/$value", entitySetPath.toString(), false);
				}
			}
		}
	}

	protected String toCamelCase(String name) {
		// Returns the input unchanged when convertNames is off, when it is null or empty, or when
		// it has no underscore. Otherwise each underscore is dropped and the next character is
		// uppercased. An underscore followed by another underscore, or one at the end, is simply
		// dropped. For example, "my_table_x" gives "myTableX", "__a" gives "A" and "a_" gives "a".
		if (!convertNames) {
			return name;
		}
		if (StringUtil.isNullOrEmpty(name)) {
			return name;
		}
		if (name.indexOf('_') <= -1) {
			return name;
		}

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char ch = name.charAt(i);
			if (ch == '_') {
				if (i < name.length() - 1) {
					if (name.charAt(i + 1) != '_') {
						sb.append(Character.toUpperCase(name.charAt(i + 1)));
						i++;
					}
				}
			} else {
				sb.append(ch);
			}
		}

		return sb.toString();
	}

	protected String errorResponseCode() {
		// The response key for the shared error body in every operation.
		return convertNames ? "400" : "default";
	}

	/**
	 * Write a Swagger reference to a simple string-typed value.
	 * 
	 * @param ref The base reference to append to.
	 */
	protected void addStringSchema(JsonBuilder ref, String definitionsPrefix) {
		// Writes into whatever object is open in ref. The parameter shadows the static prefix
		// field.
		if (convertNames) {
			ref.put("$ref", definitionsPrefix + "StringResponse");
		} else {
			ref.put("type", "string");
		}
	}

	/**
	 * Write a Swagger definition for a simple string-typed value.
	 * 
	 * @param definitions The base definitions json.
	 */
	protected void addStringDefinition(JsonBuilder definitions) {
		// Must agree with the reference addStringSchema writes; both depend on convertNames, which
		// is why generate sets it first.
		if (convertNames) {
			definitions.key("StringResponse")
					.startObject()
					.put("type", "string")
					.endObject();
		}
	}

	/**
	 * Adds security options for every entity operation.
	 * 
	 * @param parent Contains a JsonBuilder for the current operation (e.g. get).
	 */
	protected static void addSecurity(JsonBuilder parent) {
		// Each requirement object names one scheme with an empty scope list, so under Swagger 2.0
		// any one of the three schemes is enough.
		parent.key("security").startArray();
		parent.startObject().key("basic").startArray().endArray().endObject();
		parent.startObject().key("authtoken_header").startArray().endArray().endObject();
		parent.startObject().key("authtoken_query").startArray().endArray().endObject();
		parent.endArray();
	}

	protected static String getOdataValue(ODataMetadata meta, String property, int index) {
		// Returns null for a null meta, an empty property, a negative or out-of-range index, a
		// missing list, a null element or any exception; otherwise it returns the element's
		// toString. Callers treat null as "use the default".
		try {
			if (meta == null) {
				return null;
			}
			if (StringUtil.isNullOrEmpty(property)) {
				return null;
			}
			if (index < 0) {
				return null;
			}

			Vector value = meta.getValues(property, false);
			if (value == null || index >= value.size()) {
				return null;
			}

			Object obj = value.elementAt(index);
			if (obj == null) {
				return null;
			}

			return obj.toString();
		} catch (Exception ex) {
		}

		return null;
	}

	// maps a column data type to a Swagger type and format
	protected static void mapSqlType(String sqlType, String[] output) {
		// Matching ignores case; a null or unknown type gives string with no format. date and
		// datetime stay string but add a format. For example, "long" maps to integer/int64 and
		// "decimal" to number with no format.
		String type = "string";
		String format = null;

		if (StringUtil.equalsIgnoreCase(sqlType, "int")) {
			type = "integer";
			format = "int32";
		} else if (StringUtil.equalsIgnoreCase(sqlType, "long")) {
			type = "integer";
			format = "int64";
		} else if (StringUtil.equalsIgnoreCase(sqlType, "double")) {
			type = "number";
			format = "double";
		} else if (StringUtil.equalsIgnoreCase(sqlType, "boolean") || StringUtil.equalsIgnoreCase(sqlType, "bool")) {
			type = "boolean";
		} else if (StringUtil.equalsIgnoreCase(sqlType, "decimal")) {
			type = "number";
		} else if (StringUtil.equalsIgnoreCase(sqlType, "date")) {
			format = "date";
		} else if (StringUtil.equalsIgnoreCase(sqlType, "datetime")) {
			format = "date-time";
		}

		// Both slots are always written, so a format left over from the previous call is cleared.
		output[0] = type;
		output[1] = format;
	}
}
