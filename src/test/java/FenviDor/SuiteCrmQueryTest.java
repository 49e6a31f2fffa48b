package FenviDor;

import static FenviDor.QueryVisitorsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class SuiteCrmQueryTest {

    // A column as ModuleFieldsReader writes it; props add or replace properties.
    static ColumnInfo field(String name, String trueName, String type, String... props) {
        ConfigNode node = new ConfigNode();
        node.set("ColumnName", name);
        node.set("other:truename", trueName);
        node.set("DataTypeName", type);
        node.set("IsKey", String.valueOf(trueName.equals("id")));
        node.set("other:supportedoperations", "SELECT,INSERT,UPDATE,DELETE");
        node.set("other:supportedoperators", "<,<=,>=,>,=,!=");
        node.set("other:isCustomField", "false");
        node.set("other:apiType", type);
        for (int i = 0; i < props.length; i += 2) {
            node.set(props[i], props[i + 1]);
        }
        return new ColumnInfo(node);
    }

    static final ColumnDefinitions ACCOUNTS = new ColumnDefinitions(List.of(field("ID", "id", "string"),
        field("Name", "name", "string"), field("Industry", "industry", "string"),
        field("Modified", "date_modified", "datetime"), field("Do Not Call", "do_not_call", "boolean"),
        field("Custom", "custom_c", "string", "other:isCustomField", "true"),
        field("Owner", "assigned_user_name", "string", "other:apiType", "relate"),
        field("Contacts", "contacts", "string", "other:relationshipName", "accounts_contacts", "other:supportedoperations", "SELECT")));

    private static SqlLiteral text(String value) {
        return new SqlLiteral(LiteralType.STRING, value);
    }

    private static ListQueryBuilder build(QueryStatement statement) throws ODataException {
        ListQueryBuilder builder = new ListQueryBuilder(statement, ACCOUNTS, statement.getStatementType());
        builder.setModuleName("Accounts");
        builder.buildParams();
        return builder;
    }

    private static String restData(ListQueryBuilder builder) {
        return builder.nameValuePairs.stream().map(Object::toString).collect(Collectors.joining(","));
    }

    private static String where(SqlCondition condition) throws ODataException {
        ListQueryBuilder builder = new ListQueryBuilder(select(list(col("Name")), "Accounts", condition), ACCOUNTS, StatementType.SELECT);
        builder.setModuleName("Accounts");
        return builder.getWhereClause();
    }

    @Test
    void selectGivesGetEntryList() throws Exception {
        QueryBlock query = select(list(col("Name"), col("Contacts")), "Accounts", new BinaryCondition(col("Industry"), "=", text("Banking")));
        query.getOrderBy().add(new SortItem(col("Name"), SortOrder.Desc));
        query.setOffset(20);
        ListQueryBuilder builder = build(query);
        assertEquals("get_entry_list", builder.restMethod);
        assertEquals("\"module_name\":\"Accounts\",\"query\":\"(accounts.industry = 'Banking')\",\"order_by\":\"name DESC\","
            + "\"offset\":20,\"select_fields\":[\"name\"],\"link_name_to_fields_array\":[{\"name\":\"accounts_contacts\",\"value\":[\"id\"]}],"
            + "\"max_results\":100,\"deleted\":0,\"favorites\":false", restData(builder));
    }

    @Test
    void keyLookupGivesGetEntry() throws Exception {
        ListQueryBuilder builder = build(select(list(col("Name")), "Accounts", new BinaryCondition(col("ID"), "=", text("x1"))));
        assertEquals("get_entry", builder.restMethod);
        assertEquals("\"module_name\":\"Accounts\",\"id\":\"x1\",\"select_fields\":[\"name\"],\"link_name_to_fields_array\":[],"
            + "\"track_view\":true", restData(builder));
        assertTrue(build(select(list(col("Name")), "Accounts", new BinaryCondition(col("ID"), ">", text("x1"))))
            .getUnsupportedFilters().size() > 0);

        ListQueryBuilder either = build(select(list(col("Name")), "Accounts", new LogicalCondition(LogicalOperator.Or,
            new BinaryCondition(col("ID"), "=", text("x1")), new BinaryCondition(col("Name"), "=", text("y")))));
        assertEquals("get_entry_list", either.restMethod);
        assertTrue(restData(either).startsWith("\"module_name\":\"Accounts\",\"query\":\"((accounts.id = 'x1') OR (accounts.name = 'y') )\","));
    }

    @Test
    void writesGiveSetEntry() throws Exception {
        ExpressionList<SqlExpression> values = list(new ColumnExpression(null, "Name", text("A\"cme")),
            new ColumnExpression(null, "Do Not Call", text("true")), new ColumnExpression(null, "Industry", new SqlLiteral(LiteralType.NULL, null)));
        ListQueryBuilder insert = build(new QueryStatement(StatementType.INSERT, "Accounts", values, null));
        assertEquals("set_entry", insert.restMethod);
        assertEquals("\"a\":{\"b\":\"c\"}", new JsonField("a", "{\"b\":\"c\"}", ValueKind.JSON).toString());
        assertEquals("\"a\":[\"b\",\"c\"]", new JsonField("a", List.of("b", "c")).toString());
        assertEquals("\"module_name\":\"Accounts\",\"name_value_list\":[{\"name\":\"name\",\"value\":\"A\\\"cme\"},"
            + "{\"name\":\"do_not_call\",\"value\":1},{\"name\":\"industry\",\"value\":null}]", restData(insert));

        SqlCondition byId = new BinaryCondition(col("ID"), "=", text("x1"));
        ListQueryBuilder update = build(new QueryStatement(StatementType.UPDATE, "Accounts", list(new ColumnExpression(null, "Name", text("B"))), byId));
        assertEquals("\"module_name\":\"Accounts\",\"name_value_list\":[{\"name\":\"name\",\"value\":\"B\"},{\"name\":\"id\",\"value\":\"x1\"}]",
            restData(update));
        ListQueryBuilder delete = build(new QueryStatement(StatementType.DELETE, "Accounts", list(), byId));
        assertEquals("\"module_name\":\"Accounts\",\"name_value_list\":[{\"name\":\"id\",\"value\":\"x1\"},{\"name\":\"deleted\",\"value\":1}]",
            restData(delete));
    }

    @Test
    void writesNeedTheId() {
        for (StatementType type : new StatementType[] {StatementType.UPDATE, StatementType.DELETE}) {
            ODataException e = assertThrows(ODataException.class, () -> build(new QueryStatement(type, "Accounts",
                list(new ColumnExpression(null, "Name", text("B"))), new BinaryCondition(col("Name"), "=", text("A")))));
            assertEquals("393218", e.getCode());
            assertEquals("ID is required to " + (type == StatementType.UPDATE ? "Update" : "Delete") + " the Accounts table", e.getMessage());
        }
        ODataException e = assertThrows(ODataException.class, () -> build(new QueryStatement(StatementType.UPDATE, "Accounts",
            list(new ColumnExpression(null, "Name", text("B"))), new BinaryCondition(col("ID"), "=", new SqlLiteral(LiteralType.NULL, null)))));
        assertEquals("ID is required to UPDATE the Accounts table", e.getMessage());
        e = assertThrows(ODataException.class, () -> build(new QueryStatement(StatementType.DELETE, "Accounts", list(),
            new BinaryCondition(col("ID"), "!=", text("x1")))));
        assertEquals("ID is required to DELETE the Accounts table", e.getMessage());
    }

    @Test
    void customAndRelateFieldsAreHandedBack() throws Exception {
        SqlCondition custom = new BinaryCondition(col("Custom"), "=", text("y"));
        SqlCondition and = and(new BinaryCondition(col("Name"), "=", text("x")), custom);
        ListQueryBuilder builder = new ListQueryBuilder(select(list(col("Name")), "Accounts", and), ACCOUNTS, StatementType.SELECT);
        assertFalse(builder.convertFilter(and));
        assertEquals(List.of(custom, and), builder.getUnsupportedFilters().stream().map(f -> f.expression).collect(Collectors.toList()));
        assertFalse(builder.convertFilter(new BinaryCondition(col("Owner"), "=", text("me"))));
        assertEquals(List.of(custom, and), build(select(list(col("Name")), "Accounts", and)).getUnsupportedFilters().stream()
            .map(f -> f.expression).collect(Collectors.toList()));
        SqlCondition or = new LogicalCondition(LogicalOperator.Or, new BinaryCondition(col("Name"), "=", text("x")), custom);
        assertFalse(builder.convertFilter(or));
        assertEquals("", where(or));
        assertEquals("", where(new NestedCondition(or)));
        assertEquals("", where(new UnaryCondition("NOT", new NestedCondition(or))));
        assertEquals("(accounts.name = 'x')", where(and(new BinaryCondition(col("Name"), "=", text("x")), new NestedCondition(or))));
    }

    @Test
    void valuesAreFormattedByColumnType() throws Exception {
        assertEquals("(accounts.industry IN ('Banking','O''Neil'))",
            where(new BinaryCondition(col("Industry"), "IN", list(text("Banking"), text("O'Neil")))));
        assertEquals("(accounts.do_not_call = 1)", where(new BinaryCondition(col("Do Not Call"), "=", text("yes"))));
        String utc = LocalDateTime.of(2024, 1, 1, 10, 0).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC)
            .toLocalDateTime().toString().replace('T', ' ') + ":00";
        assertEquals("(accounts.date_modified >= '" + utc + "')",
            where(new BinaryCondition(col("Modified"), ">=", text("2024-01-01 10:00:00"))));
        assertEquals("(accounts.name = 5)", where(new BinaryCondition(col("Name"), "=", num("5"))));
    }

    private static RestUrlBuilder v8Builder() {
        RestUrlBuilder builder = new RestUrlBuilder();
        builder.settings = new ConfigNode();
        builder.settings.set("other:internalTableName", "Accounts");
        builder.columns = ACCOUNTS;
        builder.operation = StatementType.SELECT;
        return builder;
    }

    private static boolean accept(RestUrlBuilder builder, BinaryCondition condition) throws ODataException {
        ParsedOperand left = new ParsedOperand();
        ParsedOperand right = new ParsedOperand();
        return PropertyParser.parseCondition(condition, left, right, ACCOUNTS, condition.getOperatorType(), "")
            && builder.acceptCondition(condition.getOperatorType(), left, right, false);
    }

    @Test
    void v8UrlCarriesFiltersFieldsSortAndPage() throws Exception {
        RestUrlBuilder builder = v8Builder();
        assertTrue(accept(builder, new BinaryCondition(col("Name"), "=", text("Acme"))));
        assertFalse(accept(builder, new BinaryCondition(col("Name"), "!=", text("Other"))));
        assertFalse(accept(builder, new BinaryCondition(col("Industry"), "IN", list(text("a")))));
        builder.buildFields(list(col("Owner"), col("Name"), col("Name"), new AllColumnsExpression(null)));
        assertTrue(builder.acceptSort(new SortItem(col("Name"), SortOrder.Desc)));
        assertEquals("/module/Accounts?&filter[operator]=and&filter[name][EQ]=Acme&fields[Accounts]=assigned_user_name,name&sort=-name"
            + "&page[number]=1&page[size]=100", builder.buildUrl());
        assertFalse(builder.acceptSort(new SortItem(col("Industry"), SortOrder.Asc)));
        assertFalse(builder.buildUrl().contains("sort="));

        RestUrlBuilder timestamps = v8Builder();
        accept(timestamps, new BinaryCondition(col("Modified"), ">=", text("2024-01-01 10:00:00")));
        String iso = LocalDateTime.of(2024, 1, 1, 10, 0).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC)
            .toLocalDateTime() + ":00";
        assertTrue(timestamps.buildUrl().contains("&filter[date_modified][GTE]=" + iso.replace(":", "%3A")));
    }

    @Test
    void v8KeyLookupGoesToTheRecordPath() throws Exception {
        RestUrlBuilder builder = v8Builder();
        assertTrue(accept(builder, new BinaryCondition(col("ID"), "=", text("x1"))));
        assertTrue(builder.consumeKeyFilter());
        assertEquals("/module/Accounts/x1", builder.buildUrl());
        RestUrlBuilder delete = v8Builder();
        delete.operation = StatementType.DELETE;
        ODataException e = assertThrows(ODataException.class, delete::buildUrl);
        assertEquals("ID is required to DELETE the Accounts table", e.getMessage());
    }
}
