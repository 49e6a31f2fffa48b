/*
 * Builds an OpenAPI 3.0.1 JSON document from OData metadata rows, using builders inherited from
 * SwaggerGenerator. generate writes the header, info and servers into root, then opens the shared
 * paths and definitions builders. Each addTable and addAction call then appends path items to
 * paths and schemas to definitions. addDefinitions finally copies the collected definitions into
 * root under components. Calls must follow that order, because the add methods write into builders
 * that generate opened, and addDefinitions reads what they wrote. odataVersion, which generate may
 * set, decides whether response schemas use the OData 2.0 "d" wrapper.
 */
package FenviDor;

import java.util.Vector;

/**
 * Generates JSON output for an Open API (Swagger) specification.
 */
public class OpenApiGenerator extends SwaggerGenerator {
    /**
     * Prefix of every local schema reference. Joined with a schema name such as
     * toCamelCase(table), it points into components.schemas, which is where addDefinitions places
     * the definitions object.
     */
    private static String schemaRefPrefix = "#/components/schemas/";
    /**
     * Prebuilt error response whose JSON body refers to the CDataError schema. putValue with false
     * as its last argument inserts it as raw JSON under the code from errorResponseCode().
     */
    private static String unexpectedErrorJson = "{"
            + "\"description\":\"Unexpected error\","
            + "\"content\":{"
            + "\"application/json\":{"
            + "\"schema\":{"
            + "\"$ref\":" + "\"" + schemaRefPrefix + "CDataError" + "\""
            + "}"
            + "}"
            + "}"
            + "}";

    /**
     * Same error response as unexpectedErrorJson, but declared for plain text content. It is used
     * by the $count and property $value paths, whose success bodies are also plain text.
     */
    private static String unexpectedErrorText = "{"
            + "\"description\":\"Unexpected error\","
            + "\"content\":{"
            + "\"text/plain; charset=utf-8\":{"
            + "\"schema\":{"
            + "\"$ref\":" + "\"" + schemaRefPrefix + "CDataError" + "\""
            + "}"
            + "}"
            + "}"
            + "}";

    /**
     * Writes the document header and leaves root, paths and definitions open. addTable, addAction
     * and addDefinitions append to these builders, so this method must run before them.
     */
    @Override
    public void generate(final RequestContext context) throws ODataException {

        // The inherited convertNames flag is true only when the request profile contains "aws".
        this.convertNames = ODataUtil.contains("aws", context.profile);

        // The header item may be absent from the context, so it is only changed when present.
        if (context.getItem("_httpheaders") != null) {
            context.getItem("_httpheaders").set("Content-Type", "application/json;charset=utf-8");
        }

        String defaultVersion = context.getConfig().getSetting("odata:defaultversion", true);
        if (!StringUtil.isNullOrEmpty(defaultVersion)) {
            odataVersion = StringUtil.toDouble(context.getConfig().getSetting("odata:defaultversion", true), 4.0, StringUtil.defaultLocale);
        }

        // prefix the title with the API title when one is available

        String title = "OpenAPI";
        // The title lookup is best-effort. Any exception from the service request is swallowed and
        // the title stays "OpenAPI". If the API title is "Sales", the result is "Sales OpenAPI".
        try {
            ServiceRequest serviceRequest = new ServiceRequest(context);
            ConfigNode[] nodes = serviceRequest.execute("rsbGetInfo?name=api.rsc", null);
            if (nodes != null && nodes.length > 0) {
                if (!StringUtil.isNullOrEmpty(nodes[0].get("info:title"))) {
                    title = nodes[0].get("info:title") + " " + title;
                }
            }
        } catch (Exception ex) {
            // ignore
        }

        // The root object is opened here and not closed in this method, so later steps can keep
        // adding keys to it.
        root.startObject().put("openapi", "3.0.1");

        JsonBuilder info = new JsonBuilder();

        info.startObject();
        info.put("title", title);
        info.put("version", "1.0.0");
        info.endObject();

        // The info object is serialized and inserted as raw JSON (false), so it is not quoted as a
        // string.
        root.putValue("info", info.toString(), false);

        // handle the servers attribute
        SessionInfo session = SessionHolder.current();
        // servers is written only when a session with connection settings exists. Otherwise the
        // key is left out of the document.
        if (session != null) {
            ConnectionSettings settings = session.getConnectionSettings();
            if (settings != null) {
                // An explicit odata:link setting wins over the URL built from the request.
                String url = context.getConfig().get("odata:link");
                if (StringUtil.isNullOrEmpty(url)) {
                    String baseUrl = settings.getPath();
                    String lowerBaseUrl = StringUtil.toLowerCase(baseUrl);
                    // Searches a lowered copy so that "$OAS" also matches, then cuts the original
                    // path at that index. An index of 0 is not cut. For example, "/api.rsc/$oas"
                    // becomes "/api.rsc/", and the loop below trims it to "/api.rsc".
                    int oasIndex = lowerBaseUrl.lastIndexOf("$oas");
                    if (oasIndex > 0) {
                        baseUrl = baseUrl.substring(0, oasIndex);
                    }
                    while (baseUrl.endsWith("/")) {
                        baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
                    }
                    String scheme = "http";
                    // The scheme is https only when the https server variable is "ON" in any
                    // letter case. The host header supplies the host part of the URL.
                    if (StringUtil.equalsIgnoreCase(settings.getServerVariable("https"), "ON")) {
                        scheme = "https";
                    }
                    url = scheme + "://" + settings.getHeader("host") + baseUrl;
                }
                JsonBuilder servers = root.key("servers");
                servers.startArray().startObject().put("url", url).endObject().endArray();
            }
        }

        // paths and definitions are opened here and left open, so each later addTable and
        // addAction call can add its entries as keys.
        paths.startObject();
        definitions.startObject();
        // Seeds definitions through addStringDefinition before any table or action schema is
        // added.
        addStringDefinition(definitions);
    }

    /**
     * Emits one POST path "/" + action for an action row. Parameters in input mode become a
     * request schema, and parameters in output mode become a response schema. Parameters whose
     * mode is neither "input" nor "output" are skipped.
     */
    @Override
    protected void addAction(final ODataMetadata row) throws ODataException {

        // getOdataValue reads each parameter's other attributes by the same index ix. The odata:p*
        // value lists are therefore read as parallel to odata:pname.
        Vector parameterNames = row.getValues("odata:pname", false);
        String action = row.getString("odata:action");

        JsonBuilder actionNode = new JsonBuilder();

        actionNode.startObject().key("post").startObject();
        actionNode.put("summary", row.getString("odata:description"));
        actionNode.put("description", row.getString("odata:description"));
        actionNode.key("tags").startArray().addItem(action).endArray();

        // Each builder is created only when the first parameter that needs it appears. If one is
        // still null after the loop, there was no such parameter, and that decides whether
        // requestBody, the required list and the response content are written.
        JsonBuilder properties = null;
        JsonBuilder required = null;
        JsonBuilder responseProperties = null;

        if (parameterNames != null && parameterNames.size() > 0) {
            for (int ix = 0; ix < parameterNames.size(); ix++) {

                String parameterName = (String) parameterNames.get(ix);
                boolean isRequired = StringUtil.toBoolean(getOdataValue(row, "odata:prequired", ix), false);
                String description = getOdataValue(row, "odata:pdescription", ix);
                String mode = getOdataValue(row, "odata:pmode", ix);
                String defaultValue = getOdataValue(row, "odata:pdefault", ix);

                if (StringUtil.equalsIgnoreCase(mode, "input")) {
                    if (properties == null) {
                        properties = new JsonBuilder();
                    }
                    // Every input parameter is described as a string, whatever its source type.
                    properties.key(parameterName).startObject();
                    properties.put("type", "string");
                    properties.put("description", description);
                    if (isRequired) {
                        if (required == null) {
                            required = new JsonBuilder();
                        }
                        required.addItem(parameterName);
                    }
                    // A null or empty default is left out.
                    if (!StringUtil.isNullOrEmpty(defaultValue)) {
                        properties.put("default", defaultValue);
                    }
                    properties.endObject();
                } else if (StringUtil.equalsIgnoreCase(mode, "output")) {
                    if (responseProperties == null) {
                        responseProperties = new JsonBuilder();
                    }
                    responseProperties.key(parameterName).startObject();
                    responseProperties.put("type", "string");
                    responseProperties.put("description", description).endObject();
                }
            }
        }

        // Both schema names are camel-cased from the action name with a suffix. Each is used only
        // if its builder was filled.
        String requestSchema = toCamelCase(action + "_input");
        String responseSchema = toCamelCase(action + "_output");

        // requestBody is written only when at least one input parameter exists. Its "required":
        // true is added only when at least one of those parameters is required.
        if (properties != null) {
            actionNode.key("requestBody").startObject().key("content").startObject().key("application/json").startObject();
            actionNode.key("schema").startObject();
            actionNode.put("$ref", schemaRefPrefix + requestSchema);
            actionNode.endObject().endObject().endObject();
            if (required != null) {
                actionNode.putValue("required", "true", false);
            }
            actionNode.endObject();

            definitions.key(requestSchema).startObject();
            definitions.put("type", "object");
            if (required != null) {
                // required never called startArray, so its items are wrapped in a new array here.
                // addTable does this differently: requiredCols opens its own array.
                definitions.key("required").startArray().appendRaw(required.toString()).endArray();
            }

            definitions.key("properties").startObject().appendRaw(properties.toString()).endObject();
            definitions.endObject();
        }

        actionNode.key("responses").startObject().key("200").startObject();
        actionNode.put("description", "The action result");
        if (responseProperties != null) {
            actionNode.key("content").startObject().key("application/json").startObject().key("schema").startObject();
            actionNode.put("$ref", schemaRefPrefix + responseSchema);
            actionNode.endObject().endObject().endObject();

            definitions.key(responseSchema).startObject();
            // The output schema is an array of objects whose properties are the output parameters.
            definitions.put("type", "array").key("items").startObject().put("type", "object").key("properties").startObject();
            definitions.appendRaw(responseProperties.toString()).endObject().endObject().endObject();
        }

        // Closes the "200" object, adds the error response beside it, then closes "responses".
        // addSecurity therefore writes into the post object.
        actionNode.endObject().putValue(errorResponseCode(), unexpectedErrorJson, false).endObject();
        addSecurity(actionNode);
        // Closes the post object and the outer path item before it is stored under "/" + action.
        actionNode.endObject().endObject();
        paths.putValue("/" + action, actionNode.toString(), false);
    }

    /**
     * Emits the entity schema and its path items. "/table" carries get and post, plus delete and
     * put when the row is a singleton. "/table/$count" is added for each get. For a non-singleton
     * table with key columns, it also adds "/table(keys)" and
     * "/table(keys)/{propertyName}/$value".
     */
    @Override
    protected void addTable(final ODataMetadata row, final boolean singleton) throws ODataException {

        Vector columnNames = row.getValues("odata:cname", false);
        String table = row.getString("odata:table");
        String[] methods = StringUtil.split(row.getString("odata:methods"), true, ",", true);

        // A row lacking columns, methods or a table name returns early, and nothing is written for
        // it.
        if (columnNames == null || columnNames.size() <= 0 || methods == null || methods.length <= 0 || table == null) {
            return;
        }

        // keyNames and keyTypes are filled in step, one entry per key column. They are used later
        // to build the key path parameters.
        Vector keyNames = new Vector();
        Vector keyTypes = new Vector();

        JsonBuilder jsonData = new JsonBuilder();
        JsonBuilder requiredCols = null;

        jsonData.startObject().put("type", "object");
        jsonData.key("properties").startObject();

        // mapSqlType fills slot 0 with the JSON type and slot 1 with an optional format. The array
        // is reused for every column and again for the key parameters.
        String[] typeDefinition = new String[2];

        for (int ix = 0; ix < columnNames.size(); ix++) {
            String name = ODataUtil.normalizeName((String) columnNames.get(ix));
            boolean isKey = StringUtil.toBoolean(getOdataValue(row, "odata:iskey", ix), false);
            // odata:isnullable defaults to true, so a column counts as required only when it is
            // explicitly marked not nullable.
            boolean isRequired = !StringUtil.toBoolean(getOdataValue(row, "odata:isnullable", ix), true);
            String columnDataType = getOdataValue(row, "odata:cdatatype", ix);
            // -1 means no size was given. maxLength is written only for sizes of 0 or more.
            int length = StringUtil.toInt(getOdataValue(row, "odata:csize", ix), -1);
            String description = getOdataValue(row, "odata:cdescription", ix);

            jsonData.key(name).startObject();
            jsonData.put("description", description);

            mapSqlType(columnDataType, typeDefinition);
            jsonData.put("type", typeDefinition[0]);
            if (typeDefinition[1] != null) {
                jsonData.put("format", typeDefinition[1]);
            }
            if (length > -1) {
                jsonData.putValue("maxLength", StringUtil.intToString(length), false);
            }
            // Key columns are always listed as required, even when they are nullable.
            if (isRequired || isKey) {
                if (requiredCols == null) {
                    requiredCols = new JsonBuilder();
                    requiredCols.startArray();
                }
                requiredCols.addItem(name);
            }

            jsonData.endObject();

            if (isKey) {
                keyNames.add(name);
                keyTypes.add(columnDataType);
            }
        }

        // Closes "properties" first so that "required" is added as a sibling key in the same
        // schema object.
        jsonData.endObject();
        if (requiredCols != null) {
            requiredCols.endArray();
            jsonData.key("required").appendRaw(requiredCols.toString());
        }

        jsonData.endObject();

        // The schema key is the camel-cased table name, which matches every $ref built below.
        definitions.putValue(toCamelCase(table), jsonData.toString(), false);

        // methodData holds the operations of one path item. It is reset and reused for each later
        // path.
        JsonBuilder methodData = new JsonBuilder();
        methodData.startObject();
        // Only "get" and "post", plus "delete" and "put" for singletons, produce operations here,
        // matched in any letter case. Other method names are ignored.
        for (int ix = 0; ix < methods.length; ix++) {
            if (StringUtil.equalsIgnoreCase(methods[ix], "get")) {

                methodData.key("get").startObject();
                methodData.put("summary", "Return " + table);
                methodData.put("description", "Returns records from the " + table + " entity that match the specified query parameters."
                        + "  All records will be returned when no parameters are specified.");
                methodData.key("tags").startArray().addItem(table).endArray();
                methodData.put("operationId", "getAll" + table);
                methodData.key("parameters").startArray();

                // The six standard query options are documented as parameters of the collection
                // get.
                methodData.startObject().put("name", "$select").put("in", "query");
                methodData.key("schema").startObject().put("type", "string").endObject();
                methodData.put("description", "A comma-separated list of properties to include in the results. When this field is left empty, "
                        + "all properties will be returned.").endObject();

                methodData.startObject().put("name", "$orderby").put("in", "query");
                methodData.key("schema").startObject().put("type", "string").endObject();
                methodData.put("description", "Order the results by this property in ascending or descending order."
                        + "  Example for ascending: 'Name ASC' Example for descending: 'Name DESC'").endObject();

                methodData.startObject().put("name", "$top").put("in", "query");
                methodData.key("schema").startObject().put("type", "integer").endObject();
                methodData.put("description", "The number of results to return.").endObject();

                methodData.startObject().put("name", "$skip").put("in", "query");
                methodData.key("schema").startObject().put("type", "integer").endObject();
                methodData.put("description", "This is the offset of results to skip when returning results.").endObject();

                methodData.startObject().put("name", "$count").put("in", "query");
                methodData.key("schema").startObject().put("type", "boolean").endObject();
                methodData.put("description", "When set, the results will return a count of results and not the actual results.").endObject();

                methodData.startObject().put("name", "$filter").put("in", "query");
                methodData.key("schema").startObject().put("type", "string").endObject();
                methodData.put("description", "Use this to filter the results by specific property values."
                        + " For example, you can use the following filter to retrieve records with the name 'John': $filter=Name eq 'John'").endObject();

                methodData.endArray();

                methodData.key("responses").startObject();

                // get responses

                methodData.key("200").startObject();
                methodData.put("description", table + " response");

                methodData.key("content").startObject().key("application/json").startObject().key("schema").startObject();
                methodData.put("type", "object").key("properties").startObject();

                // At OData 2.0 or lower the collection schema is {"d":{"results":[...]}}.
                // Otherwise it is {"value":[...]}.
                if (odataVersion <= 2.0) {
                    // OData 2.0 wraps the results in a "d" object
                    methodData.key("d").startObject().put("type", "object").key("properties").startObject().key("results");
                } else {
                    methodData.key("value");
                }
                methodData.startObject().put("type", "array").key("items").startObject();

                methodData.put("$ref", schemaRefPrefix + toCamelCase(table));
                methodData.endObject().endObject();

                // Closes the extra "properties" and "d" objects that only the 2.0 branch opened,
                // so the nesting is the same in both cases.
                if (odataVersion <= 2.0) {
                    methodData.endObject().endObject();
                }

                // Closes the outer properties, schema, application/json, content and "200"
                // objects, leaving "responses" open for the error entry.
                methodData.endObject().endObject().endObject().endObject().endObject();

                // add error response
                methodData.putValue(errorResponseCode(), unexpectedErrorJson, false);

                methodData.endObject();
                addSecurity(methodData);
                // addSecurity has written into the get object before it is closed here.
                methodData.endObject();

            } else if (StringUtil.equalsIgnoreCase(methods[ix], "post")) {

                methodData.key("post").startObject();
                methodData.put("summary", "Create " + table);
                methodData.put("description", "Creates a new " + table + " object with the specified parameters.");
                methodData.key("tags").startArray().addItem(table).endArray();
                methodData.put("operationId", "create" + table);
                methodData.key("requestBody").startObject();

                // put body
                methodData.put("description", "The " + table + " entity to post");
                methodData.key("content").startObject().key("application/json").startObject().key("schema").startObject();
                methodData.put("$ref", schemaRefPrefix + toCamelCase(table));
                methodData.endObject().endObject().endObject();
                methodData.putValue("required", "true", false);
                methodData.endObject();
                methodData.key("responses").startObject().key("201").startObject();

                // return response created status
                methodData.put("description", table + " created");
                methodData.key("content").startObject().key("application/json").startObject();
                methodData.key("schema").startObject();
                // At OData 2.0 or lower, the created entity is wrapped in a "d" property.
                if (odataVersion <= 2.0) {
                    methodData.put("type", "object").key("properties").startObject().key("d").startObject();
                }

                methodData.put("$ref", schemaRefPrefix + toCamelCase(table));

                if (odataVersion <= 2.0) {
                    methodData.endObject().endObject();
                }

                methodData.endObject().endObject().endObject().endObject();

                methodData.putValue(errorResponseCode(), unexpectedErrorJson, false);
                methodData.endObject();
                addSecurity(methodData);
                methodData.endObject();

            } else if (singleton && StringUtil.equalsIgnoreCase(methods[ix], "delete")) {

                methodData.key("delete").startObject();
                methodData.put("summary", "Delete " + table);
                methodData.put("description", "Deletes the specified " + table + " object.");
                methodData.key("tags").startArray().addItem(table).endArray();
                methodData.put("operationId", "delete" + table);
                // The parameter list is empty because a singleton is addressed without a key.
                methodData.key("parameters").startArray().endArray();
                methodData.key("responses").startObject();

                // return response no content;
                methodData.key("204").startObject().put("description", table + " deleted");

                // Closes "204", adds the error response, then closes "responses".
                methodData.endObject().putValue(errorResponseCode(), unexpectedErrorJson, false).endObject();
                addSecurity(methodData);
                methodData.endObject();

            } else if (singleton && StringUtil.equalsIgnoreCase(methods[ix], "put")) {

                methodData.key("put").startObject();
                methodData.put("summary", "Update " + table);
                methodData.put("description", "Updates the specified " + table + " object.");
                methodData.key("tags").startArray().addItem(table).endArray();
                methodData.put("operationId", "update" + table);
                methodData.key("requestBody").startObject();

                // put body

                methodData.put("description", "The " + table + " entity to update.");
                methodData.putValue("required", "true", false);
                methodData.key("content").startObject().key("application/json").startObject();
                methodData.key("schema").startObject().put("$ref", schemaRefPrefix + toCamelCase(table));
                methodData.endObject().endObject().endObject();

                methodData.endObject();
                methodData.key("responses").startObject().key("204").startObject().put("description", table + " updated");
                // The 204 response has an empty content object, meaning no body.
                methodData.key("content").startObject().endObject().endObject();
                // add error response
                methodData.putValue(errorResponseCode(), unexpectedErrorJson, false);
                methodData.endObject();
                addSecurity(methodData);
                methodData.endObject();
            }
        }

        // Closes the collection path item before it is stored under "/" + table.
        methodData.endObject();
        paths.putValue("/" + table, methodData.toString(), false);

        // Second pass over methods. Each "get" writes a "/table/$count" path item, starting from a
        // reset methodData.
        for (int ix = 0; ix < methods.length; ix++) {
            if (StringUtil.equalsIgnoreCase(methods[ix], "get")) {

                methodData.reset().startObject().key("get").startObject();
                methodData.put("summary", "Return count of " + table);
                methodData.put("description", "Returns count of records from the " + table + " entity that match the specified query parameters."
                        + "  All count will be returned when no parameters are specified.");
                methodData.key("tags").startArray().addItem(table).endArray();
                methodData.put("operationId", "get" + table + "Count");
                methodData.key("parameters").startArray();

                methodData.startObject().put("name", "$filter").put("in", "query");
                methodData.key("schema").startObject().put("type", "string").endObject();
                methodData.put("description", "Use this to filter the results by specific property values."
                        + " For example, you can use the following filter to retrieve records with the name 'John': $filter=Name eq 'John'").endObject();

                methodData.endArray();

                methodData.key("responses").startObject();

                // get responses

                methodData.key("200").startObject();
                methodData.put("description", "The count");

                // The count is returned as plain text, not JSON.
                methodData.key("content").startObject().key("text/plain; charset=utf-8").startObject().key("schema").startObject();

                // addStringSchema fills the schema, and the int32 format is then added to the same
                // schema object.
                addStringSchema(methodData, schemaRefPrefix);

                // Closes schema, text/plain and content. The next line closes "200".
                methodData.put("format", "int32").endObject().endObject().endObject();

                methodData.endObject();

                // add error response
                methodData.putValue(errorResponseCode(), unexpectedErrorText, false);

                methodData.endObject();
                addSecurity(methodData);
                // Closes the get object and the outer path item.
                methodData.endObject().endObject();
                paths.putValue("/" + table + "/$count", methodData.toString(), false);
            }
        }

        // Key paths are built only for non-singleton tables with at least one key column.
        if (!singleton && keyNames.size() > 0) {

            // With one key Id the path is "/T('{Id}')". With keys A and B, the loop builds
            // "/T(A='{A}',B='{B}'," and the trailing comma is then replaced by ")".
            String pathEntry = "/" + table + "(";
            // params holds one parameter object per key with no surrounding array. It is appended
            // as raw JSON inside each operation's own parameters array.
            JsonBuilder params = new JsonBuilder();

            for (int ix = 0; ix < keyNames.size(); ix++) {
                String name = (String) keyNames.get(ix);
                params.startObject();
                // Each key is a required path parameter, and its schema type comes from the key
                // column's SQL type.
                params.put("name", name).put("in", "path").put("description", "The key " + name).putValue("required", "true", false);
                mapSqlType((String) keyTypes.get(ix), typeDefinition);
                params.key("schema").startObject();
                params.put("type", typeDefinition[0]);

                if (typeDefinition[1] != null) {
                    params.put("format", typeDefinition[1]);
                }

                params.endObject().endObject();

                if (keyNames.size() > 1) {
                    pathEntry += name + "=";
                }

                pathEntry += "'{" + name + "}',";
            }

            // The loop ran at least once, so a trailing comma is always there to drop before ")"
            // is added.
            pathEntry = pathEntry.substring(0, pathEntry.length() - 1) + ")";

            // Starts a fresh path item for the key-addressed entity.
            methodData.reset().startObject();
            for (int ix = 0; ix < methods.length; ix++) {
                if (StringUtil.equalsIgnoreCase(methods[ix], "get")) {

                    methodData.key("get").startObject();
                    methodData.put("summary", "Return a single " + table);
                    methodData.put("description", "Returns a single " + table + " object using the specified key.");
                    methodData.key("tags").startArray().addItem(table).endArray();
                    methodData.put("operationId", "get" + table);
                    methodData.key("parameters").startArray();
                    methodData.appendRaw(params.toString());

                    methodData.startObject().put("name", "$select").put("in", "query");
                    methodData.key("schema").startObject().put("type", "string").endObject();
                    methodData.put("description", "Select structural property").endObject();

                    methodData.endArray();

                    methodData.key("responses").startObject();
                    methodData.key("200").startObject();
                    methodData.put("description", table + " response");
                    methodData.key("content").startObject().key("application/json").startObject();
                    methodData.key("schema").startObject();

                    // Same OData 2.0 "d" wrapping as the created-entity response.
                    if (odataVersion <= 2.0) {
                        methodData.put("type", "object").key("properties").startObject().key("d").startObject();
                    }

                    methodData.put("$ref", schemaRefPrefix + toCamelCase(table));

                    if (odataVersion <= 2.0) {
                        methodData.endObject().endObject();
                    }

                    methodData.endObject().endObject().endObject().endObject();
                    // add error response
                    methodData.putValue(errorResponseCode(), unexpectedErrorJson, false);
                    methodData.endObject();
                    addSecurity(methodData);
                    methodData.endObject();

                } else if (StringUtil.equalsIgnoreCase(methods[ix], "delete")) {

                    methodData.key("delete").startObject();
                    methodData.put("summary", "Delete " + table);
                    methodData.put("description", "Deletes the specified " + table + " object.");
                    methodData.key("tags").startArray().addItem(table).endArray();
                    methodData.put("operationId", "delete" + table);
                    methodData.key("parameters").startArray();
                    methodData.appendRaw(params.toString());
                    methodData.endArray();

                    methodData.key("responses").startObject();

                    // return response no content;
                    methodData.key("204").startObject().put("description", table + " deleted");

                    // The 204 response has an empty content object, meaning no body.
                    methodData.key("content").startObject().endObject().endObject();
                    // add error response
                    methodData.putValue(errorResponseCode(), unexpectedErrorJson, false);

                    methodData.endObject();
                    addSecurity(methodData);
                    methodData.endObject();

                } else if (StringUtil.equalsIgnoreCase(methods[ix], "put")) {

                    methodData.key("put").startObject();
                    methodData.put("summary", "Update " + table);
                    methodData.put("description", "Updates the specified " + table + " object.");
                    methodData.key("tags").startArray().addItem(table).endArray();
                    methodData.put("operationId", "update" + table);
                    methodData.key("parameters").startArray();
                    methodData.appendRaw(params.toString()).endArray();
                    methodData.key("requestBody").startObject();
                    // put body
                    methodData.put("description", "The " + table + " entity to update.");
                    methodData.putValue("required", "true", false);
                    methodData.key("content").startObject().key("application/json").startObject();
                    methodData.key("schema").startObject().put("$ref", schemaRefPrefix + toCamelCase(table));
                    methodData.endObject().endObject().endObject();
                    // put on a key path documents both a 200 response returning the entity and a
                    // 204 response with no body.
                    methodData.endObject().key("responses").startObject().key("200").startObject();
                    methodData.put("description", "EntitySet " + table);
                    methodData.key("content").startObject().key("application/json").startObject();
                    methodData.key("schema").startObject();

                    if (odataVersion <= 2.0) {
                        methodData.put("type", "object").key("properties").startObject().key("d").startObject();
                    }

                    methodData.put("$ref", schemaRefPrefix + toCamelCase(table));

                    if (odataVersion <= 2.0) {
                        methodData.endObject().endObject();
                    }

                    methodData.endObject().endObject().endObject().endObject();

                    methodData.key("204").startObject().put("description", table + " updated");
                    methodData.key("content").startObject().endObject().endObject();
                    // add error response
                    methodData.putValue(errorResponseCode(), unexpectedErrorJson, false);
                    methodData.endObject();
                    addSecurity(methodData);
                    methodData.endObject();
                }
            }

            // Closes the key path item before it is stored under pathEntry.
            methodData.endObject();
            paths.putValue(pathEntry, methodData.toString(), false);

            // Third pass over methods. Each "get" writes a path that returns a single property
            // value of the keyed entity.
            for (int ix = 0; ix < methods.length; ix++) {
                if (StringUtil.equalsIgnoreCase(methods[ix], "get")) {

                    methodData.reset().startObject().key("get").startObject();
                    methodData.put("summary", "Return specified property value of specified " + table);
                    methodData.put("description", "Returns property value of " + table + " object using the specified key and property name.");
                    methodData.key("tags").startArray().addItem(table).endArray();
                    methodData.put("operationId", "get" + table + "Property");
                    methodData.key("parameters").startArray();
                    methodData.appendRaw(params.toString());

                    // propertyName is added after the key parameters and is filled from the
                    // {propertyName} segment of the path.
                    methodData.startObject().put("name", "propertyName").put("in", "path");
                    methodData.key("schema").startObject().put("type", "string").endObject();
                    methodData.put("description", "The property name").putValue("required", "true", false).endObject();

                    methodData.endArray();

                    methodData.key("responses").startObject();

                    // get responses

                    methodData.key("200").startObject();
                    methodData.put("description", "The property value");

                    methodData.key("content").startObject().key("text/plain; charset=utf-8").startObject();
                    methodData.key("schema").startObject();

                    addStringSchema(methodData, schemaRefPrefix);

                    // Closes schema, text/plain, content and "200".
                    methodData.endObject().endObject().endObject().endObject();

                    // add error response
                    methodData.putValue(errorResponseCode(), unexpectedErrorText, false);

                    methodData.endObject();
                    addSecurity(methodData);
                    methodData.endObject();
                    // Closes the outer path item, which matches the startObject in the reset call.
                    methodData.endObject();
                    paths.putValue(pathEntry + "/{propertyName}/$value", methodData.toString(), false);
                }
            }
        }
    }

    /**
     * Copies the definitions text written by generate, addTable and addAction into
     * components.schemas as raw JSON, so it should run after every row has been added.
     * securitySchemes receives an HTTP basic authentication scheme.
     */
    @Override
    protected void addDefinitions() {
        root.key("components").startObject().putValue("schemas", definitions.toString(), false)
            .putValue("securitySchemes", securitySchemes("{\"type\":\"http\",\"scheme\":\"basic\"}"), false).endObject();
    }
}
