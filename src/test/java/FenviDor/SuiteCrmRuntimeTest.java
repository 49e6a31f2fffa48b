package FenviDor;

import static FenviDor.QueryVisitorsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SuiteCrmRuntimeTest {
    private static SuiteCrmServer server;
    private static SuiteCrmServer.Module bugs;

    @BeforeAll
    static void start() throws Exception {
        server = new SuiteCrmServer(0);
        server.addUser("admin", "secret");
        server.addModule("Accounts", "Accounts", "accounts").field("name", "name", "Name:", "150")
            .field("industry", "enum", "Industry:", "50").options("industry", "Banking", "Energy")
            .field("custom_c", "varchar", "Custom", "20").field("assigned_user_id", "id", "Assigned User Id", "36")
            .relate("assigned_user_name", "Assigned to", "assigned_user_id", "Users")
            .relate("contacts_link", "Contacts", "contacts", "Contacts").link("contacts", "accounts_contacts", "Contacts")
            .field("sic_code", "varchar", null, "10").relate("parent_name", "Member of", null, "Accounts");
        server.addModule("Users", "Employees", "users").field("user_name", "user_name", "User Name", "60");
        bugs = server.addModule("Bugs", "Bugs", "bugs").field("name", "name", "Name:", "150")
            .relate("cases_link", "Cases", "bugs_cases", "Cases").link("bugs_cases", "bugs_cases", "Cases");
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    private static RequestContext context(String password, String schema, SqlStatement statement) {
        ProviderConnection connection = new ProviderConnection(
            Map.of("URL", server.getUrl() + "/", "User", "admin", "Password", password, "Schema", schema));
        return new RequestContext(connection, statement == null ? null : new ParsedQuery(statement), new ConfigNode());
    }

    private static RequestContext on(RequestContext context, SqlStatement statement) {
        return new RequestContext((ProviderConnection) context.getAttribute("connection"), new ParsedQuery(statement), new ConfigNode());
    }

    private static ConfigNode[] run(RequestContext context) throws ODataException {
        SuiteCrmRestQuery query = new SuiteCrmRestQuery();
        query.initialize(context, true);
        return query.execute();
    }

    private static SqlLiteral text(String value) {
        return new SqlLiteral(LiteralType.STRING, value);
    }

    @Test
    void loginKeepsTheSessionAndReportsAWrongPassword() throws Exception {
        RequestContext context = context("secret", "suitecrmv4", null);
        new SuiteCrmRestQuery().initialize(context, false);
        ProviderConnection connection = (ProviderConnection) context.getAttribute("connection");
        String session = connection.getSessionId();
        assertFalse(SettingsUtil.isNullOrEmpty(session));
        new SuiteCrmRestQuery().initialize(context, false);
        assertEquals(session, connection.getSessionId());

        ODataException e = assertThrows(ODataException.class,
            () -> new SuiteCrmRestQuery().initialize(context("wrong", "suitecrmv4", null), false));
        assertEquals("Login attempt failed please check the username and password", e.getMessage());
    }

    @Test
    void moduleColumnsComeFromGetModuleFieldsAfterRetryingItsArgument() throws Exception {
        RequestContext context = context("secret", "suitecrmv4", null);
        new SuiteCrmRestQuery().initialize(context, false);
        ColumnDefinitions columns = PropertyParser.loadModule(context, "accounts");
        assertEquals(List.of("ID", "Name", "Industry", "Custom", "Assigned User Id", "Assigned to", "Contacts", "sic_code", "Member of"),
            columns.getColumnList().stream().map(ColumnInfo::getName).collect(Collectors.toList()));
        assertTrue(columns.getColumn("ID").isKey());
        assertEquals("Banking", columns.getColumnProperty("Industry", "other:option_Banking"));
        assertEquals("true", columns.getColumnProperty("Custom", "other:isCustomField"));
        assertEquals("[Employees].ID", columns.getColumnProperty("Assigned User Id", "References"));
        assertEquals("[Accounts].ID", columns.getColumnProperty("Member of", "References"));
        assertEquals("true", columns.getColumnProperty("Assigned to", "IsReadOnly"));
        assertEquals("accounts_contacts", columns.getColumnProperty("Contacts", "other:relationshipName"));
        assertEquals("module_name", PropertyParser.getProperty(PropertyParser.getContext(context), "GET_MODULE_FIELDS_ARG_NAME"));
        assertSame(columns, PropertyParser.loadModule(context, "Accounts"));
    }

    @Test
    void v8FieldMetadataBecomesColumns() throws Exception {
        ColumnDefinitions columns = PropertyParser.loadModule(context("secret", "suitecrmv8", null), "Accounts");
        assertTrue(columns.getColumn("id").isKey());
        assertEquals("<,<=,>=,>,=,!=", columns.getColumnProperty("name", "other:supportedoperators"));
        assertEquals("true", columns.getColumnProperty("assigned_user_name", "IsReadOnly"));
        assertNull(columns.getColumnProperty("assigned_user_name", "other:supportedoperators"));

        SuiteCrmException e = assertThrows(SuiteCrmException.class,
            () -> PropertyParser.loadModule(context("secret", "suitecrmv8", null), "Nothing"));
        assertFalse(e.isFatal());
        assertEquals("400", e.getCode());
    }

    @Test
    void statementsRunAgainstTheServer() throws Exception {
        RequestContext context = context("secret", "suitecrmv4", null);
        ConfigNode[] inserted = run(on(context, new QueryStatement(StatementType.INSERT, "Accounts",
            list(new ColumnExpression(null, "Name", text("Acme")), new ColumnExpression(null, "Industry", text("Banking"))), null)));
        String id = inserted[0].get("id");
        QueryBlock select = select(list(col("ID"), col("Name"), col("Industry")), "Accounts",
            new BinaryCondition(col("Industry"), "=", text("Banking")));
        ConfigNode[] rows = run(on(context, select));
        assertEquals(1, rows.length);
        assertEquals(List.of(id, "Acme", "Banking"), Stream.of("ID", "Name", "Industry").map(rows[0]::get).collect(Collectors.toList()));

        SqlCondition byId = new BinaryCondition(col("ID"), "=", text(id));
        run(on(context, new QueryStatement(StatementType.UPDATE, "Accounts", list(new ColumnExpression(null, "Industry", text("Energy"))), byId)));
        assertEquals("Energy", run(on(context, select(list(col("Industry")), "Accounts", byId)))[0].get("Industry"));
        run(on(context, new QueryStatement(StatementType.DELETE, "Accounts", list(), byId)));
        assertEquals(0, run(on(context, select(list(col("Name")), "Accounts", new BinaryCondition(col("Name"), "=", text("Acme"))))).length);
        assertEquals(0, run(on(context, select(list(col("Name")), "Accounts", byId))).length);

        ODataException e = assertThrows(ODataException.class, () -> run(on(context, new QueryStatement(StatementType.INSERT, "Employees",
            list(new ColumnExpression(null, "User Name", text("bob"))), null))));
        assertEquals("The INSERT operation is not supported for the [Employees] table", e.getMessage());
    }

    @Test
    void selectAllGivesEveryColumnWithTheRelatedIds() throws Exception {
        RequestContext context = context("secret", "suitecrmv4", null);
        String one = run(on(context, new QueryStatement(StatementType.INSERT, "Bugs", list(new ColumnExpression(null, "Name", text("One"))), null)))[0].get("id");
        String two = run(on(context, new QueryStatement(StatementType.INSERT, "Bugs", list(new ColumnExpression(null, "Name", text("Two"))), null)))[0].get("id");
        String three = run(on(context, new QueryStatement(StatementType.INSERT, "Bugs", list(new ColumnExpression(null, "Name", text("Three"))), null)))[0].get("id");
        bugs.addRelated(one, "bugs_cases", "c1").addRelated(two, "bugs_cases", "c2").addRelated(two, "bugs_cases", "c3");
        ConfigNode[] rows = run(on(context, select(list(new AllColumnsExpression(null)), "Bugs", null)));
        assertEquals(Set.of(one + "|One|c1", two + "|Two|c2,c3", three + "|Three|null"), Stream.of(rows)
            .map(row -> row.get("ID") + "|" + row.get("Name") + "|" + row.get("Cases")).collect(Collectors.toSet()));
    }

    @Test
    void filterRewriterSplitsWhatSuiteCrmCanFilter() throws Exception {
        RequestContext context = context("secret", "suitecrmv4", null);
        new SuiteCrmRestQuery().initialize(context, false);
        SqlCondition custom = new BinaryCondition(col("Custom"), "=", text("y"));
        SqlCondition where = and(new BinaryCondition(col("Name"), "=", text("x")), custom);
        QueryBlock query = select(list(col("Name"), col("Contacts")), "Accounts", where);
        query.setLimit(10);
        FilterRewriter rewriter = new FilterRewriter();
        rewriter.setContext(context);
        RewriteResult result = rewriter.rewriteSelect(query);
        assertEquals(ProcessingLevel.Partial, result.getLevel());
        assertEquals(List.of(custom, where), result.getUnsupported().stream().map(f -> f.expression).collect(Collectors.toList()));
        String[][] split = result.getTableColumns().get(query.getFrom());
        assertArrayEquals(new String[][] {{"NAME", "CUSTOM"}, {"CONTACTS"}}, split);

        QueryBlock unfiltered = select(list(col("Name")), "Accounts", null);
        unfiltered.setLimit(10);
        rewriter = new FilterRewriter();
        rewriter.setContext(context);
        assertEquals(ProcessingLevel.Partial, rewriter.rewriteSelect(unfiltered).getLevel());
    }

    @Test
    void v8ModuleUrlSelectsRecordsOnTheServer() throws Exception {
        RequestContext context = context("secret", "suitecrmv4", null);
        for (String name : new String[] {"Beta", "Alpha", "Beta"}) {
            run(on(context, new QueryStatement(StatementType.INSERT, "Accounts", list(new ColumnExpression(null, "Name", text(name))), null)));
        }
        RestUrlBuilder builder = new RestUrlBuilder();
        builder.settings = new ConfigNode();
        builder.settings.set("other:internalTableName", "Accounts");
        builder.columns = PropertyParser.loadModule(context("secret", "suitecrmv8", null), "Accounts");
        builder.operation = StatementType.SELECT;
        ParsedOperand left = new ParsedOperand();
        ParsedOperand right = new ParsedOperand();
        BinaryCondition condition = new BinaryCondition(col("name"), "=", text("Beta"));
        PropertyParser.parseCondition(condition, left, right, builder.columns, OperatorType.EQUAL, "");
        builder.acceptCondition(OperatorType.EQUAL, left, right, false);
        builder.buildFields(list(col("name")));
        ConfigNode request = new ConfigNode();
        request.set("url", server.getUrl() + "/Api/V8" + builder.buildUrl());
        request.set("repeatelementxpath", "/json/data/");
        ConfigNode[] rows = new ApiResponseHandler().execute(request, null);
        assertEquals(2, rows.length);
        assertEquals("Beta", rows[1].get("attributes/name"));
        assertNull(rows[1].get("attributes/industry"));
    }
}
