package FenviDor;

import java.util.Map;

/**
 * The library's example: a SuiteCRM query from SQL to rows. It starts the stand-in SuiteCRM server (stubs/) on a
 * free local port, logs in, loads the columns of the Accounts module, inserts a record, and selects it back.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        String[] properties = SuiteCrmConnectionProperties.INSTANCE.getProperties();
        System.out.println("Connection properties: " + properties.length / 19);
        System.out.println(SuiteCrmSchemas.forSchema("suitecrmv4").getScript("Sys_Tables.rsd"));

        try (SuiteCrmServer server = new SuiteCrmServer(0)) {
            server.addUser("admin", "secret");
            server.addModule("Accounts", "Accounts", "accounts").field("name", "name", "Name:", "150")
                .field("industry", "enum", "Industry:", "50").options("industry", "Banking", "Energy");
            ProviderConnection connection = new ProviderConnection(
                Map.of("URL", server.getUrl(), "User", "admin", "Password", "secret", "Schema", "suitecrmv4"));

            new SuiteCrmRestQuery().initialize(new RequestContext(connection, null, new ConfigNode()), false);
            System.out.println("Logged in, session " + connection.getSessionId());

            RequestContext context = new RequestContext(connection, null, new ConfigNode());
            for (ColumnInfo column : PropertyParser.loadModule(context, "Accounts").getColumnList()) {
                System.out.println("Column " + column.getName() + " (" + column.getProperty("DataTypeName") + ")");
            }

            ExpressionList<SqlExpression> values = new ExpressionList<SqlExpression>();
            values.add(new ColumnExpression(null, "Name", new SqlLiteral(LiteralType.STRING, "Acme")));
            values.add(new ColumnExpression(null, "Industry", new SqlLiteral(LiteralType.STRING, "Banking")));
            String id = run(connection, new QueryStatement(StatementType.INSERT, "Accounts", values, null))[0].get("id");
            System.out.println("Inserted " + id);

            ExpressionList<SqlExpression> columns = new ExpressionList<SqlExpression>();
            columns.add(new ColumnExpression(null, "ID"));
            columns.add(new ColumnExpression(null, "Name"));
            columns.add(new ColumnExpression(null, "Industry"));
            SqlCondition where = new BinaryCondition(new ColumnExpression(null, "Industry"), "=", new SqlLiteral(LiteralType.STRING, "Banking"));
            System.out.println("SELECT ID, Name, Industry FROM Accounts WHERE Industry = 'Banking':");
            for (ConfigNode row : run(connection, new QueryBlock(columns, new TableReference(null, null, "Accounts"), where))) {
                System.out.println(row.get("ID") + " | " + row.get("Name") + " | " + row.get("Industry"));
            }
        }
    }

    private static ConfigNode[] run(ProviderConnection connection, SqlStatement statement) throws ODataException {
        SuiteCrmRestQuery query = new SuiteCrmRestQuery();
        query.initialize(new RequestContext(connection, new ParsedQuery(statement), new ConfigNode()), true);
        return query.execute();
    }
}
