package FenviDor;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class ServiceDescriptionTest {

    private static ODataMetadata meta(String... pairs) {
        ODataMetadata meta = new ODataMetadata();
        for (int i = 0; i < pairs.length; i += 2) {
            meta.getValues(pairs[i], true).add(pairs[i + 1]);
        }
        return meta;
    }

    private static List<ODataMetadata> resources() {
        return List.of(
            meta("odata:type", "table", "odata:table", "Accounts", "odata:methods", "get, post,put,delete",
                "odata:cname", "Id", "odata:cdatatype", "int", "odata:iskey", "true", "odata:isnullable", "false", "odata:csize", "-1",
                "odata:cname", "Name", "odata:cdatatype", "string", "odata:iskey", "false", "odata:isnullable", "false", "odata:csize", "100",
                "odata:cname", "Created At", "odata:cdatatype", "datetime", "odata:iskey", "false", "odata:isnullable", "true", "odata:csize", "-1"),
            meta("odata:type", "singleton", "odata:table", "Settings_One", "odata:methods", "get,put",
                "odata:cname", "Theme", "odata:cdatatype", "string"),
            meta("odata:type", "action", "odata:action", "Send_Mail", "odata:description", "Sends a mail",
                "odata:pname", "To", "odata:pmode", "input", "odata:prequired", "true", "odata:pdefault", "",
                "odata:pname", "Body", "odata:pmode", "input", "odata:prequired", "false", "odata:pdefault", "hi",
                "odata:pname", "Sent_Id", "odata:pmode", "output", "odata:prequired", "false", "odata:pdefault", ""));
    }

    private static JsonNode describe(SwaggerGenerator generator, String path, String profile, String version) throws Exception {
        SessionHolder.set(new SessionInfo(new ConnectionSettings(path, Map.of("Host", "crm.example.com"), Map.of("HTTPS", "ON"))));
        ConfigNode config = new ConfigNode();
        config.set("odata:defaultversion", version);
        RequestContext context = new RequestContext(null, null, config);
        context.profile = profile;
        context.setItem("_httpheaders", new ConfigNode());
        generator.generate(context);
        for (ODataMetadata resource : resources()) {
            generator.handleResource(context, resource);
        }
        assertEquals("application/json;charset=utf-8", context.getItem("_httpheaders").get("Content-Type"));
        return new ObjectMapper().readTree(generator.getResult());
    }

    private static List<String> names(JsonNode node) {
        List<String> names = new ArrayList<>();
        node.fieldNames().forEachRemaining(names::add);
        return names;
    }

    // Every scheme named in an operation's security list is declared among the schemes.
    private static void assertSecurityDeclared(JsonNode doc, JsonNode schemes) {
        assertEquals(List.of("basic", "authtoken_header", "authtoken_query"), names(schemes));
        assertEquals("authtoken", schemes.at("/authtoken_query/name").asText());
        doc.get("paths").forEach(path -> path.forEach(operation -> operation.get("security")
            .forEach(requirement -> names(requirement).forEach(name -> assertTrue(schemes.has(name), name)))));
    }

    @Test
    void swaggerDocumentDescribesTablesSingletonsAndActions() throws Exception {
        JsonNode doc = describe(new SwaggerGenerator(), "/api.rsc/$swagger", null, null);
        assertEquals("2.0", doc.get("swagger").asText());
        assertEquals("Swagger API", doc.at("/info/title").asText());
        assertEquals("crm.example.com", doc.get("host").asText());
        assertEquals("https", doc.at("/schemes/0").asText());
        assertEquals("/api.rsc", doc.get("basePath").asText());
        assertEquals(List.of("/Accounts", "/Accounts/$count", "/Accounts('{Id}')", "/Accounts('{Id}')/{propertyName}/$value",
            "/Settings_One", "/Settings_One/$count", "/Send_Mail"), names(doc.get("paths")));
        assertEquals(List.of("get", "post"), names(doc.at("/paths/~1Accounts")));
        assertEquals(List.of("get", "put", "delete"), names(doc.at("/paths/~1Accounts('{Id}')")));
        assertEquals("Id", doc.at("/paths/~1Accounts('{Id}')/get/parameters/0/name").asText());
        assertEquals(List.of("get", "put"), names(doc.at("/paths/~1Settings_One")));
        assertEquals("#/definitions/Accounts", doc.at("/paths/~1Accounts/get/responses/200/schema/properties/value/items/$ref").asText());
        assertEquals("#/definitions/CDataError", doc.at("/paths/~1Accounts/get/responses/default/schema/$ref").asText());
        assertEquals("[\"Id\",\"Name\"]", doc.at("/definitions/Accounts/required").toString());
        assertEquals("int32", doc.at("/definitions/Accounts/properties/Id/format").asText());
        assertEquals("100", doc.at("/definitions/Accounts/properties/Name/maxLength").asText());
        assertEquals("date-time", doc.at("/definitions/Accounts/properties/Created_At/format").asText());
        assertEquals("[\"To\"]", doc.at("/definitions/Send_Mail_input/required").toString());
        assertEquals("hi", doc.at("/definitions/Send_Mail_input/properties/Body/default").asText());
        assertEquals("string", doc.at("/definitions/Send_Mail_output/items/properties/Sent_Id/type").asText());
        assertEquals("object", doc.at("/definitions/CDataError/type").asText());
        assertEquals(3, doc.at("/paths/~1Send_Mail/post/security").size());
        assertSecurityDeclared(doc, doc.get("securityDefinitions"));
        assertEquals("basic", doc.at("/securityDefinitions/basic/type").asText());
    }

    @Test
    void openApiDocumentUsesServersAndComponents() throws Exception {
        JsonNode doc = describe(new OpenApiGenerator(), "/api.rsc/$oas", null, null);
        assertEquals("3.0.1", doc.get("openapi").asText());
        assertEquals("https://crm.example.com/api.rsc", doc.at("/servers/0/url").asText());
        assertEquals(List.of("get", "post"), names(doc.at("/paths/~1Accounts")));
        assertEquals("#/components/schemas/Accounts",
            doc.at("/paths/~1Accounts/get/responses/200/content/application~1json/schema/properties/value/items/$ref").asText());
        assertEquals("#/components/schemas/Send_Mail_input",
            doc.at("/paths/~1Send_Mail/post/requestBody/content/application~1json/schema/$ref").asText());
        assertEquals("[\"Id\",\"Name\"]", doc.at("/components/schemas/Accounts/required").toString());
        assertTrue(doc.at("/components/schemas/CDataError").isObject());
        assertSecurityDeclared(doc, doc.at("/components/securitySchemes"));
        assertEquals("basic", doc.at("/components/securitySchemes/basic/scheme").asText());
    }

    @Test
    void odataTwoWrapsResultsAndAwsNamesAreCamelCase() throws Exception {
        JsonNode v2 = describe(new SwaggerGenerator(), "/api.rsc/$swagger", null, "2.0");
        assertEquals("#/definitions/Accounts",
            v2.at("/paths/~1Accounts/get/responses/200/schema/properties/d/properties/results/items/$ref").asText());
        assertEquals("#/definitions/Accounts", v2.at("/paths/~1Accounts/post/responses/201/schema/properties/d/$ref").asText());
        JsonNode unreadable = describe(new SwaggerGenerator(), "/api.rsc/$swagger", null, "four");
        assertEquals("#/definitions/Accounts", unreadable.at("/paths/~1Accounts/get/responses/200/schema/properties/value/items/$ref").asText());

        JsonNode aws = describe(new OpenApiGenerator(), "/api.rsc/$oas", "rest, AWS", null);
        assertTrue(aws.at("/components/schemas/SendMailInput").isObject());
        assertTrue(aws.at("/components/schemas/SettingsOne").isObject());
        assertEquals("#/components/schemas/CDataError",
            aws.at("/paths/~1Accounts/get/responses/400/content/application~1json/schema/$ref").asText());
        assertEquals("#/components/schemas/StringResponse",
            aws.at("/paths/~1Accounts~1$count/get/responses/200/content/text~1plain; charset=utf-8/schema/$ref").asText());
    }

    @Test
    void guardedRunnerTurnsFailuresIntoLoggedErrorResponses() {
        List<String> log = new ArrayList<>();
        EventLogger logger = (level, source, text) -> log.add(level + "|" + source + "|" + text);
        Response answer = new Response();
        assertSame(answer, new GuardedRunner(new HandlerProvider(), "runner", new HandlerContext(logger, r -> answer), null)
            .handle(new Request()));

        Response failed = new GuardedRunner(new HandlerProvider(), "runner", new HandlerContext(logger, r -> {
            throw new IllegalStateException("boom");
        }), null).handle(new Request());
        assertEquals("boom", ((ErrorResponse) failed).getError().getMessage());
        assertTrue(log.get(0).startsWith("0|runner|java.lang.IllegalStateException: boom"));

        Response wrapped = new GuardedRunner(new HandlerProvider(), "runner", new HandlerContext(logger, r -> {
            throw new UndeclaredThrowableException(new IOException("disk"));
        }), null).handle(new Request());
        assertEquals("disk", ((ErrorResponse) wrapped).getError().getMessage());
    }
}
