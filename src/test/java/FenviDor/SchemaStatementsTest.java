package FenviDor;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class SchemaStatementsTest {

    private static CreateDatabaseStatement createDatabase(String sql) throws Exception {
        SqlTokenizer tokenizer = new SqlTokenizer(sql);
        tokenizer.expect("CREATE");
        return new CreateDatabaseStatement(tokenizer);
    }

    @Test
    void createDatabaseWithOptions() throws Exception {
        CreateDatabaseStatement statement =
            createDatabase("CREATE DATABASE IF NOT EXISTS crm DRIVER='cdata', dburl = \"http://x/a\", Other=5;");
        assertEquals("crm", statement.getDatabaseName());
        assertTrue(statement.isIfNotExists());
        assertEquals(3, statement.getOptionCount());
        assertEquals("DRIVER", statement.getOption(0).name);
        assertEquals("cdata", statement.getOption(0).value);
        assertEquals("DBURL", statement.getOption(1).name);
        assertEquals("http://x/a", statement.getOption(1).value);
        assertEquals("Other", statement.getOption(2).name);
        assertEquals("5", statement.getOption(2).value);
        assertFalse(createDatabase("CREATE DATABASE [my db]").isIfNotExists());
        assertEquals("my db", createDatabase("CREATE DATABASE [my db]").getDatabaseName());
    }

    @Test
    void createDatabaseErrors() {
        ODataException e = assertThrows(ODataException.class, () -> createDatabase("CREATE DATABASE"));
        assertEquals("Unknown token  encountered during parsing at position 15", e.getMessage());
        assertThrows(ODataException.class, () -> createDatabase("CREATE TABLE t"));
        assertThrows(ODataException.class, () -> createDatabase("CREATE DATABASE crm DRIVER 'x'"));
    }

    static ColumnInfo column(String table, String name, int ordinal) {
        ConfigNode node = new ConfigNode();
        node.set("TableName", table);
        node.set("ColumnName", name);
        node.set("ColumnOrdinal", String.valueOf(ordinal));
        node.set("IsKey", String.valueOf(name.equals("id")));
        node.set("IsNullable", String.valueOf(!name.equals("id")));
        return new ColumnInfo(node);
    }

    private static final String[] KCU = {"CONSTRAINT_CATALOG", "CONSTRAINT_SCHEMA", "CONSTRAINT_NAME", "TABLE_CATALOG",
        "TABLE_SCHEMA", "TABLE_NAME", "COLUMN_NAME", "ORDINAL_POSITION", "POSITION_IN_UNIQUE_CONSTRAINT",
        "REFERENCED_TABLE_SCHEMA", "REFERENCED_TABLE_NAME", "REFERENCED_COLUMN_NAME"};

    // Tables accounts and contacts, each keyed by a non-nullable id; contacts.account_id refers to accounts.id.
    static ColumnProvider crmProvider() {
        return new ColumnProvider() {
            public ColumnInfo[] getColumns(String c, String s, String t) {
                ColumnInfo id = column(t, "id", 1);
                ColumnInfo name = column(t, "name", 2);
                return new ColumnInfo[] {id, name};
            }

            public TableInfo[] getTables(String c, String s, String t) {
                return new TableInfo[] {new TableInfo("accounts", new ConfigNode()), new TableInfo("contacts", new ConfigNode())};
            }

            public ColumnInfo[] getPrimaryKeys(String c, String s, String t) {
                return new ColumnInfo[] {column(t, "id", 1)};
            }

            public BaseForeignKeyInfo[] getForeignKeys(String c, String s, String t, int kind) {
                return t.equals("contacts") && kind == 2
                    ? new BaseForeignKeyInfo[] {new BaseForeignKeyInfo("fk_account", "contacts", "account_id", 1, "accounts", "id")}
                    : new BaseForeignKeyInfo[0];
            }
        };
    }

    private static List<String> rows(SqlExpression... arguments) throws Exception {
        NamedExpression database = new NamedExpression();
        database.name = "crm";
        database.provider = crmProvider();
        NamedExpressionList databases = new NamedExpressionList();
        databases.items.add(database);
        ResultCursor cursor = new KeyColumnUsageFetcher(databases, arguments).execute();
        List<String> names = new ArrayList<>();
        for (ColumnInfo column : cursor.getColumns()) {
            names.add(column.getName());
        }
        assertEquals(List.of(KCU), names);
        List<String> rows = new ArrayList<>();
        while (cursor.next()) {
            StringBuilder row = new StringBuilder();
            for (int i = 1; i < cursor.getColumnCount(); i++) {
                row.append(cursor.getValue(i)).append(i < KCU.length - 1 ? "," : "");
            }
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    void keyColumnUsageGivesPrimaryThenForeignKeyRows() throws Exception {
        assertEquals(List.of(
            "crm,PRIMARY,def,crm,accounts,id,1,null,null,null,null",
            "crm,PRIMARY,def,crm,contacts,id,1,null,null,null,null",
            "crm,fk_account,def,crm,contacts,account_id,1,1,crm,accounts,id"), rows());
        SqlLiteral crm = new SqlLiteral(LiteralType.STRING, "CRM");
        assertEquals(List.of("crm,PRIMARY,def,crm,accounts,id,1,null,null,null,null"),
            rows(crm, new SqlLiteral(LiteralType.STRING, "accounts")));
        assertEquals(List.of(), rows(new SqlLiteral(LiteralType.STRING, "other")));
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    void sectionBuilderPutsEachPartInItsGroup() throws Exception {
        SqlExpression begin = new SqlLiteral(LiteralType.STRING, "begin");
        SqlExpression record = new SqlLiteral(LiteralType.STRING, "record");
        SqlExpression cell = new SqlLiteral(LiteralType.STRING, "cell");
        SqlExpression line = new SqlLiteral(LiteralType.STRING, "line");
        SqlExpression mark = new SqlLiteral(LiteralType.STRING, "mark");
        SectionBuilder builder = new SectionBuilder();
        builder.beginSection(begin);
        builder.addRowRecord(1, "root", 0, "s", null, "a", "1", 12, 0, 0);
        builder.addRecord(record);
        builder.addCell(cell);
        builder.addRowRecord(2, "group", 0, "s", null, "b", "2", 12, 1, 0);
        builder.addLine(line);
        builder.addMark(mark);
        builder.addRowRecord(3, "item", 1, "s", null, "c", "3", 12, 1, 2);
        builder.endSection(null);

        ClauseBuilder section = ((List<ClauseBuilder>) field(builder, "sections")).get(0);
        assertSame(begin, field(section, "firstItem"));
        assertEquals(1, ((List<Condition>) field(section, "rootConditions")).get(0).key);
        assertEquals(3, ((List<Condition>) field(section, "allConditions")).size());
        ExpressionGroup group = ((List<ExpressionGroup>) field(section, "groups")).get(0);
        assertSame(record, group.first);
        assertSame(cell, group.second);
        assertEquals("b", group.conditions.get(0).name);
        ExpressionItem item = group.getItems().get(0);
        assertSame(line, item.first);
        assertSame(mark, item.second);
        assertEquals(2, item.conditions.get(0).groupByType);
    }
}
