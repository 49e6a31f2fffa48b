package FenviDor;

import java.util.Vector;

/**
 * Generates JSON output for an Open API (Swagger) specification.
 */
public class OpenApiGenerator extends SwaggerGenerator {
    private static String schemaRefPrefix = "#/components/schemas/";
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

    @Override
    public void generate(final RequestContext context) throws ODataException {

        this.convertNames = ODataUtil.isProvider("aws", context.provider);

        if (context.getItem("_httpheaders") != null) {
            context.getItem("_httpheaders").set("Content-Type", "application/json;charset=utf-8");
        }

        String oversion = context.getSettings().findValue("odata:defaultversion", true);
        if (!StringUtil.isNullOrEmpty(oversion)) {
            odataVersion = StringUtil.toDouble(context.getSettings().findValue("odata:defaultversion", true), 4.0, StringUtil.DEFAULT_FORMAT);
        }

        // prefix the title with the API title when one is available

        String title = "OpenAPI";
        try {
            ServiceRequest getInfoReq = new ServiceRequest(context);
            ConfigNode[] connCfgArray = getInfoReq.execute("rsbGetInfo?name=api.rsc", (ConfigNode) null);
            if (connCfgArray != null && connCfgArray.length > 0) {
                if (!StringUtil.isNullOrEmpty(connCfgArray[0].getAttribute("info:title"))) {
                    title = connCfgArray[0].getAttribute("info:title") + " " + title;
                }
            }
        } catch (Exception ex) {
            // ignore
        }

        root.startObject().property("openapi", "3.0.1");

        JsonBuilder info = new JsonBuilder();

        info.startObject();
        info.property("title", title);
        info.property("version", "1.0.0");
        info.endObject();

        root.property("info", info.toString(), false);

        // handle the servers attribute
        SessionInfo session = SessionHolder.current();
        if (session != null) {
            ConnectionSettings settings = session.getConnectionSettings();
            if (settings != null) {
                String url = context.getSettings().getValue("odata:link");
                if (StringUtil.isNullOrEmpty(url)) {
                    String baseUrl = settings.getPath();
                    String upd = StringUtil.toLowerCase(baseUrl);
                    int oasIndex = upd.lastIndexOf("$oas");
                    if (oasIndex > 0) {
                        baseUrl = baseUrl.substring(0, oasIndex);
                    }
                    while (baseUrl.endsWith("/")) {
                        baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
                    }
                    String scheme = "http";
                    if (StringUtil.equalsIgnoreCase(settings.getVariable("https"), "ON")) {
                        scheme = "https";
                    }
                    url = scheme + "://" + settings.getHeader("host") + baseUrl;
                }
                JsonBuilder servers = root.key("servers");
                servers.startArray().startObject().property("url", url).endObject().endArray();
            }
        }

        paths.startObject();
        definitions.startObject();
        addStringDefinition(definitions);
    }

    @Override
    protected void addAction(final ODataMetadata row) throws ODataException {

        Vector pname = row.getValues("odata:pname", false);
        String action = row.getValue("odata:action");

        JsonBuilder actionNode = new JsonBuilder();

        actionNode.startObject().key("post").startObject();
        actionNode.property("summary", row.getValue("odata:description"));
        actionNode.property("description", row.getValue("odata:description"));
        actionNode.key("tags").startArray().value(action).endArray();

        JsonBuilder properties = null;
        JsonBuilder required = null;
        JsonBuilder responseProperties = null;

        if (pname != null && pname.size() > 0) {
            for (int ix = 0; ix < pname.size(); ix++) {

                String cname = (String) pname.get(ix);
                boolean isRequired = StringUtil.toBoolean(getOdataValue(row, "odata:prequired", ix), false);
                String description = getOdataValue(row, "odata:pdescription", ix);
                String mode = getOdataValue(row, "odata:pmode", ix);
                String defaultValue = getOdataValue(row, "odata:pdefault", ix);

                if (StringUtil.equalsIgnoreCase(mode, "input")) {
                    if (properties == null) {
                        properties = new JsonBuilder();
                    }
                    properties.key(cname).startObject();
                    properties.property("type", "string");
                    properties.property("description", description);
                    if (isRequired) {
                        if (required == null) {
                            required = new JsonBuilder();
                        }
                        required.value(cname);
                    }
                    if (!StringUtil.isNullOrEmpty(defaultValue)) {
                        properties.property("default", defaultValue);
                    }
                    properties.endObject();
                } else if (StringUtil.equalsIgnoreCase(mode, "output")) {
                    if (responseProperties == null) {
                        responseProperties = new JsonBuilder();
                    }
                    responseProperties.key(cname).startObject();
                    responseProperties.property("type", "string");
                    responseProperties.property("description", description).endObject();
                }
            }
        }

        String requestSchema = toCamelCase(action + "_input");
        String responseSchema = toCamelCase(action + "_output");

        if (properties != null) {
            actionNode.key("requestBody").startObject().key("content").startObject().key("application/json").startObject();
            actionNode.key("schema").startObject();
            actionNode.property("$ref", schemaRefPrefix + requestSchema);
            actionNode.endObject().endObject().endObject();
            if (required != null) {
                actionNode.property("required", "true", false);
            }
            actionNode.endObject();

            definitions.key(requestSchema).startObject();
            definitions.property("type", "object");
            if (required != null) {
                definitions.key("required").startArray().appendRaw(required.toString()).endArray();
            }

            definitions.key("properties").startObject().appendRaw(properties.toString()).endObject();
            definitions.endObject();
        }

        actionNode.key("responses").startObject().key("200").startObject();
        actionNode.property("description", "The action result");
        if (responseProperties != null) {
            actionNode.key("content").startObject().key("application/json").startObject().key("schema").startObject();
            actionNode.property("$ref", schemaRefPrefix + responseSchema);
            actionNode.endObject().endObject().endObject();

            definitions.key(responseSchema).startObject();
            definitions.property("type", "array").key("items").startObject().property("type", "object").key("properties").startObject();
            definitions.appendRaw(responseProperties.toString()).endObject().endObject().endObject();
        }

        actionNode.endObject().property(errorResponseCode(), unexpectedErrorJson, false).endObject();
        addSecurity(actionNode);
        actionNode.endObject().endObject();
        paths.property("/" + action, actionNode.toString(), false);
    }

    @Override
    protected void addTable(final ODataMetadata row, final boolean uploadable) throws ODataException {

        Vector cname = row.getValues("odata:cname", false);
        String table = row.getValue("odata:table");
        String[] methods = StringUtil.split(row.getValue("odata:methods"), true, ",", true);

        if (cname == null || cname.size() <= 0 || methods == null || methods.length <= 0 || table == null) {
            return;
        }

        Vector keyNames = new Vector();
        Vector keyTypes = new Vector();

        JsonBuilder jsonData = new JsonBuilder();
        JsonBuilder requiredCols = null;

        jsonData.startObject().property("type", "object");
        jsonData.key("properties").startObject();

        String[] colType = new String[2];

        for (int ix = 0; ix < cname.size(); ix++) {
            String name = ODataUtil.toPropertyName((String) cname.get(ix));
            boolean isKey = StringUtil.toBoolean(getOdataValue(row, "odata:iskey", ix), false);
            boolean isRequired = !StringUtil.toBoolean(getOdataValue(row, "odata:isnullable", ix), true);
            String cdataType = getOdataValue(row, "odata:cdatatype", ix);
            int length = StringUtil.toInt(getOdataValue(row, "odata:csize", ix), -1);
            String description = getOdataValue(row, "odata:cdescription", ix);

            jsonData.key(name).startObject();
            jsonData.property("description", description);

            mapSqlType(cdataType, colType);
            jsonData.property("type", colType[0]);
            if (colType[1] != null) {
                jsonData.property("format", colType[1]);
            }
            if (length > -1) {
                jsonData.property("maxLength", StringUtil.valueOf(length), false);
            }
            if (isRequired || isKey) {
                if (requiredCols == null) {
                    requiredCols = new JsonBuilder();
                    requiredCols.startArray();
                }
                requiredCols.value(name);
            }

            jsonData.endObject();

            if (isKey) {
                keyNames.add(name);
                keyTypes.add(cdataType);
            }
        }

        jsonData.endObject();
        if (requiredCols != null) {
            requiredCols.endArray();
            jsonData.key("required").appendRaw(requiredCols.toString());
        }

        jsonData.endObject();

        definitions.property(toCamelCase(table), jsonData.toString(), false);

        JsonBuilder methodData = new JsonBuilder();
        methodData.startObject();
        for (int ix = 0; ix < methods.length; ix++) {
            if (StringUtil.equalsIgnoreCase(methods[ix], "get")) {

                methodData.key("get").startObject();
                methodData.property("summary", "Return " + table);
                methodData.property("description", "Returns records from the " + table + " entity that match the specified query parameters."
                        + "  All records will be returned when no parameters are specified.");
                methodData.key("tags").startArray().value(table).endArray();
                methodData.property("operationId", "getAll" + table);
                methodData.key("parameters").startArray();

                methodData.startObject().property("name", "$select").property("in", "query");
                methodData.key("schema").startObject().property("type", "string").endObject();
                methodData.property("description", "A comma-separated list of properties to include in the results. When this field is left empty, "
                        + "all properties will be returned.").endObject();

                methodData.startObject().property("name", "$orderby").property("in", "query");
                methodData.key("schema").startObject().property("type", "string").endObject();
                methodData.property("description", "Order the results by this property in ascending or descending order."
                        + "  Example for ascending: 'Name ASC' Example for descending: 'Name DESC'").endObject();

                methodData.startObject().property("name", "$top").property("in", "query");
                methodData.key("schema").startObject().property("type", "integer").endObject();
                methodData.property("description", "The number of results to return.").endObject();

                methodData.startObject().property("name", "$skip").property("in", "query");
                methodData.key("schema").startObject().property("type", "integer").endObject();
                methodData.property("description", "This is the offset of results to skip when returning results.").endObject();

                methodData.startObject().property("name", "$count").property("in", "query");
                methodData.key("schema").startObject().property("type", "boolean").endObject();
                methodData.property("description", "When set, the results will return a count of results and not the actual results.").endObject();

                methodData.startObject().property("name", "$filter").property("in", "query");
                methodData.key("schema").startObject().property("type", "string").endObject();
                methodData.property("description", "Use this to filter the results by specific property values."
                        + " For example, you can use the following filter to retrieve records with the name 'John': $filter=Name eq 'John'").endObject();

                methodData.endArray();

                methodData.key("responses").startObject();

                // get responses

                methodData.key("200").startObject();
                methodData.property("description", table + " response");

                methodData.key("content").startObject().key("application/json").startObject().key("schema").startObject();
                methodData.property("type", "object").key("properties").startObject();

                if (odataVersion <= 2.0) {
                    // OData 2.0 wraps the results in a "d" object
                    methodData.key("d").startObject().property("type", "object").key("properties").startObject().key("results");
                } else {
                    methodData.key("value");
                }
                methodData.startObject().property("type", "array").key("items").startObject();

                methodData.property("$ref", schemaRefPrefix + toCamelCase(table));
                methodData.endObject().endObject();

                if (odataVersion <= 2.0) {
                    methodData.endObject().endObject();
                }

                methodData.endObject().endObject().endObject().endObject().endObject();

                // add error response
                methodData.property(errorResponseCode(), unexpectedErrorJson, false);

                methodData.endObject();
                addSecurity(methodData);
                methodData.endObject();

            } else if (StringUtil.equalsIgnoreCase(methods[ix], "post")) {

                methodData.key("post").startObject();
                methodData.property("summary", "Create " + table);
                methodData.property("description", "Creates a new " + table + " object with the specified parameters.");
                methodData.key("tags").startArray().value(table).endArray();
                methodData.property("operationId", "create" + table);
                methodData.key("requestBody").startObject();

                // put body
                methodData.property("description", "The " + table + " entity to post");
                methodData.key("content").startObject().key("application/json").startObject().key("schema").startObject();
                methodData.property("$ref", schemaRefPrefix + toCamelCase(table));
                methodData.endObject().endObject().endObject();
                methodData.property("required", "true", false);
                methodData.endObject();
                methodData.key("responses").startObject().key("201").startObject();

                // return response created status
                methodData.property("description", table + " created");
                methodData.key("content").startObject().key("application/json").startObject();
                methodData.key("schema").startObject();
                if (odataVersion <= 2.0) {
                    methodData.property("type", "object").key("properties").startObject().key("d").startObject();
                }

                methodData.property("$ref", schemaRefPrefix + toCamelCase(table));

                if (odataVersion <= 2.0) {
                    methodData.endObject().endObject();
                }

                methodData.endObject().endObject().endObject().endObject();

                methodData.property(errorResponseCode(), unexpectedErrorJson, false);
                methodData.endObject();
                addSecurity(methodData);
                methodData.endObject();

            } else if (uploadable && StringUtil.equalsIgnoreCase(methods[ix], "delete")) {

                methodData.key("delete").startObject();
                methodData.property("summary", "Delete " + table);
                methodData.property("description", "Deletes the specified " + table + " object.");
                methodData.key("tags").startArray().value(table).endArray();
                methodData.property("operationId", "delete" + table);
                methodData.key("parameters").startArray().endArray();
                methodData.key("responses").startObject();

                // return response no content;
                methodData.key("204").startObject().property("description", table + " deleted");

                methodData.endObject().property(errorResponseCode(), unexpectedErrorJson, false).endObject();
                addSecurity(methodData);
                methodData.endObject();

            } else if (uploadable && StringUtil.equalsIgnoreCase(methods[ix], "put")) {

                methodData.key("put").startObject();
                methodData.property("summary", "Update " + table);
                methodData.property("description", "Updates the specified " + table + " object.");
                methodData.key("tags").startArray().value(table).endArray();
                methodData.property("operationId", "update" + table);
                methodData.key("requestBody").startObject();

                // put body

                methodData.property("description", "The " + table + " entity to update.");
                methodData.property("required", "true", false);
                methodData.key("content").startObject().key("application/json").startObject();
                methodData.key("schema").startObject().property("$ref", schemaRefPrefix + toCamelCase(table));
                methodData.endObject().endObject().endObject();

                methodData.endObject();
                methodData.key("responses").startObject().key("204").startObject().property("description", table + " updated");
                methodData.key("content").startObject().endObject().endObject();
                // add error response
                methodData.property(errorResponseCode(), unexpectedErrorJson, false);
                methodData.endObject();
                addSecurity(methodData);
                methodData.endObject();
            }
        }

        methodData.endObject();
        paths.property("/" + table, methodData.toString(), false);

        for (int ix = 0; ix < methods.length; ix++) {
            if (StringUtil.equalsIgnoreCase(methods[ix], "get")) {

                methodData.reset().startObject().key("get").startObject();
                methodData.property("summary", "Return count of " + table);
                methodData.property("description", "Returns count of records from the " + table + " entity that match the specified query parameters."
                        + "  All count will be returned when no parameters are specified.");
                methodData.key("tags").startArray().value(table).endArray();
                methodData.property("operationId", "get" + table + "Count");
                methodData.key("parameters").startArray();

                methodData.startObject().property("name", "$filter").property("in", "query");
                methodData.key("schema").startObject().property("type", "string").endObject();
                methodData.property("description", "Use this to filter the results by specific property values."
                        + " For example, you can use the following filter to retrieve records with the name 'John': $filter=Name eq 'John'").endObject();

                methodData.endArray();

                methodData.key("responses").startObject();

                // get responses

                methodData.key("200").startObject();
                methodData.property("description", "The count");

                methodData.key("content").startObject().key("text/plain; charset=utf-8").startObject().key("schema").startObject();

                addStringSchema(methodData, schemaRefPrefix);

                methodData.property("format", "int32").endObject().endObject().endObject();

                methodData.endObject();

                // add error response
                methodData.property(errorResponseCode(), unexpectedErrorText, false);

                methodData.endObject();
                addSecurity(methodData);
                methodData.endObject().endObject();
                paths.property("/" + table + "/$count", methodData.toString(), false);
            }
        }

        if (!uploadable && keyNames.size() > 0) {

            String pathEntry = "/" + table + "(";
            JsonBuilder params = new JsonBuilder();

            for (int ix = 0; ix < keyNames.size(); ix++) {
                String name = (String) keyNames.get(ix);
                params.startObject();
                params.property("name", name).property("in", "path").property("description", "The key " + name).property("required", "true", false);
                mapSqlType((String) keyTypes.get(ix), colType);
                params.key("schema").startObject();
                params.property("type", colType[0]);

                if (colType[1] != null) {
                    params.property("format", colType[1]);
                }

                params.endObject().endObject();

                if (keyNames.size() > 1) {
                    pathEntry += name + "=";
                }

                pathEntry += "'{" + name + "}',";
            }

            pathEntry = pathEntry.substring(0, pathEntry.length() - 1) + ")";

            methodData.reset().startObject();
            for (int ix = 0; ix < methods.length; ix++) {
                if (StringUtil.equalsIgnoreCase(methods[ix], "get")) {

                    methodData.key("get").startObject();
                    methodData.property("summary", "Return a single " + table);
                    methodData.property("description", "Returns a single " + table + " object using the specified key.");
                    methodData.key("tags").startArray().value(table).endArray();
                    methodData.property("operationId", "get" + table);
                    methodData.key("parameters").startArray();
                    methodData.appendRaw(params.toString());

                    methodData.startObject().property("name", "$select").property("in", "query");
                    methodData.key("schema").startObject().property("type", "string").endObject();
                    methodData.property("description", "Select structural property").endObject();

                    methodData.endArray();

                    methodData.key("responses").startObject();
                    methodData.key("200").startObject();
                    methodData.property("description", table + " response");
                    methodData.key("content").startObject().key("application/json").startObject();
                    methodData.key("schema").startObject();

                    if (odataVersion <= 2.0) {
                        methodData.property("type", "object").key("properties").startObject().key("d").startObject();
                    }

                    methodData.property("$ref", schemaRefPrefix + toCamelCase(table));

                    if (odataVersion <= 2.0) {
                        methodData.endObject().endObject();
                    }

                    methodData.endObject().endObject().endObject().endObject();
                    // add error response
                    methodData.property(errorResponseCode(), unexpectedErrorJson, false);
                    methodData.endObject();
                    addSecurity(methodData);
                    methodData.endObject();

                } else if (StringUtil.equalsIgnoreCase(methods[ix], "delete")) {

                    methodData.key("delete").startObject();
                    methodData.property("summary", "Delete " + table);
                    methodData.property("description", "Deletes the specified " + table + " object.");
                    methodData.key("tags").startArray().value(table).endArray();
                    methodData.property("operationId", "delete" + table);
                    methodData.key("parameters").startArray();
                    methodData.appendRaw(params.toString());
                    methodData.endArray();

                    methodData.key("responses").startObject();

                    // return response no content;
                    methodData.key("204").startObject().property("description", table + " deleted");

                    methodData.key("content").startObject().endObject().endObject();
                    // add error response
                    methodData.property(errorResponseCode(), unexpectedErrorJson, false);

                    methodData.endObject();
                    addSecurity(methodData);
                    methodData.endObject();

                } else if (StringUtil.equalsIgnoreCase(methods[ix], "put")) {

                    methodData.key("put").startObject();
                    methodData.property("summary", "Update " + table);
                    methodData.property("description", "Updates the specified " + table + " object.");
                    methodData.key("tags").startArray().value(table).endArray();
                    methodData.property("operationId", "update" + table);
                    methodData.key("parameters").startArray();
                    methodData.appendRaw(params.toString()).endArray();
                    methodData.key("requestBody").startObject();
                    // put body
                    methodData.property("description", "The " + table + " entity to update.");
                    methodData.property("required", "true", false);
                    methodData.key("content").startObject().key("application/json").startObject();
                    methodData.key("schema").startObject().property("$ref", schemaRefPrefix + toCamelCase(table));
                    methodData.endObject().endObject().endObject();
                    methodData.endObject().key("responses").startObject().key("200").startObject();
                    methodData.property("description", "EntitySet " + table);
                    methodData.key("content").startObject().key("application/json").startObject();
                    methodData.key("schema").startObject();

                    if (odataVersion <= 2.0) {
                        methodData.property("type", "object").key("properties").startObject().key("d").startObject();
                    }

                    methodData.property("$ref", schemaRefPrefix + toCamelCase(table));

                    if (odataVersion <= 2.0) {
                        methodData.endObject().endObject();
                    }

                    methodData.endObject().endObject().endObject().endObject();

                    methodData.key("204").startObject().property("description", table + " updated");
                    methodData.key("content").startObject().endObject().endObject();
                    // add error response
                    methodData.property(errorResponseCode(), unexpectedErrorJson, false);
                    methodData.endObject();
                    addSecurity(methodData);
                    methodData.endObject();
                }
            }

            methodData.endObject();
            paths.property(pathEntry, methodData.toString(), false);

            for (int ix = 0; ix < methods.length; ix++) {
                if (StringUtil.equalsIgnoreCase(methods[ix], "get")) {

                    methodData.reset().startObject().key("get").startObject();
                    methodData.property("summary", "Return specified property value of specified " + table);
                    methodData.property("description", "Returns property value of " + table + " object using the specified key and property name.");
                    methodData.key("tags").startArray().value(table).endArray();
                    methodData.property("operationId", "get" + table + "Property");
                    methodData.key("parameters").startArray();
                    methodData.appendRaw(params.toString());

                    methodData.startObject().property("name", "propertyName").property("in", "path");
                    methodData.key("schema").startObject().property("type", "string").endObject();
                    methodData.property("description", "The property name").property("required", "true", false).endObject();

                    methodData.endArray();

                    methodData.key("responses").startObject();

                    // get responses

                    methodData.key("200").startObject();
                    methodData.property("description", "The property value");

                    methodData.key("content").startObject().key("text/plain; charset=utf-8").startObject();
                    methodData.key("schema").startObject();

                    addStringSchema(methodData, schemaRefPrefix);

                    methodData.endObject().endObject().endObject().endObject();

                    // add error response
                    methodData.property(errorResponseCode(), unexpectedErrorText, false);

                    methodData.endObject();
                    addSecurity(methodData);
                    methodData.endObject();
                    methodData.endObject();
                    paths.property(pathEntry + "/{propertyName}/$value", methodData.toString(), false);
                }
            }
        }
    }
}
