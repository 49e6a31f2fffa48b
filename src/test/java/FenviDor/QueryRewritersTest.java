package FenviDor;

import static FenviDor.QueryVisitorsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class QueryRewritersTest {

    private static SqlLiteral text(String value) {
        return new SqlLiteral(LiteralType.STRING, value);
    }

    @Test
    void schemaFilterAcceptsOnlyEqualityOnItsColumns() {
        SqlCondition unsupported = new EqualityPredicate(col("COLUMN_NAME"), text("id"));
        QueryBlock query = select(list(col("*")), "COLUMNS", and(new EqualityPredicate(col("table_schema"), text("crm")), unsupported));
        RewriteResult result = new SchemaFilterVisitor().rewriteSelect(query);
        assertEquals(ProcessingLevel.Partial, result.getLevel());
        assertEquals(1, result.getUnsupported().size());
        assertSame(unsupported, result.getUnsupported().get(0).expression);
        assertEquals(ClauseType.Where, result.getUnsupported().get(0).clause);

        result = new SchemaFilterVisitor().rewriteSelect(select(list(col("*")), "TABLES", new EqualityPredicate(col("TABLE_NAME"), text("a"))));
        assertEquals(ProcessingLevel.Partial, result.getLevel());
        assertTrue(result.getUnsupported().isEmpty());
    }

    @Test
    void schemaFilterHandsBackOrAndHaving() {
        SqlCondition or = new LogicalCondition(LogicalOperator.Or, new EqualityPredicate(col("TABLE_NAME"), text("a")),
            new EqualityPredicate(col("TABLE_NAME"), text("b")));
        QueryBlock query = select(list(col("*")), "TABLES", or);
        SqlCondition having = new BinaryCondition(col("n"), ">", num("1"));
        query.setHaving(having);
        RewriteResult result = new SchemaFilterVisitor().rewriteSelect(query);
        assertSame(or, result.getUnsupported().get(0).expression);
        assertSame(having, result.getUnsupported().get(1).expression);
        assertEquals(ClauseType.HAVING, result.getUnsupported().get(1).clause);
    }

    @Test
    void havingColumnIsBoundToItsAggregate() throws Exception {
        FunctionCall count = new FunctionCall("COUNT", "cnt", list(col("x")));
        QueryBlock inner = select(list(col("y")), "u", null);
        ColumnExpression innerColumn = col("cnt");
        inner.setHaving(new BinaryCondition(innerColumn, ">", num("2")));
        QueryBlock block = select(list(col("g"), count), "t", new BinaryCondition(col("g"), "IN", new SubqueryExpression(inner)));
        block.setHaving(new BinaryCondition(col("cnt"), ">", num("5")));
        new CountDistinctRewriter(block.getColumns()).rewriteQuery(block);
        SqlExpression bound = ((BinaryCondition) block.getHaving()).getLeft();
        assertEquals("cnt", bound.getName());
        assertSame(count, bound.getExpression());
        assertSame(innerColumn, ((BinaryCondition) inner.getHaving()).getLeft());
    }

    @Test
    void columnIsMappedToTheResultTable() {
        FunctionCall upper = new FunctionCall("UPPER", "u", list(col("c")));
        QueryBlock block = select(list(col("a"), col("b").withAlias("x"), upper), "t", null);
        ColumnReferenceResolver resolver = new ColumnReferenceResolver(block);
        SqlExpression unchanged = col("x");
        assertSame(unchanged, resolver.rewrite(unchanged, null));

        block.getGroupBy().add(col("a"));
        SqlExpression x = resolver.rewrite(col("x"), null);
        assertEquals("t", x.getTable().getName());
        assertEquals("x", x.getName());
        assertEquals("b", x.getExpression().getName());
        assertSame(upper, resolver.rewrite(col("u"), null).getExpression());
        SqlExpression a = resolver.rewrite(col("a"), new FunctionCall("MAX", null, list(col("a"))));
        assertEquals("t", a.getTable().getName());
        assertEquals("a", a.getName());
        assertFalse(resolver.canRewrite(new AllColumnsExpression(null), new FunctionCall("COUNT", null, list())));
    }

    @Test
    void nullTestOnNonNullableKeyIsAlwaysFalse() throws Exception {
        ColumnProvider provider = SchemaStatementsTest.crmProvider();
        SqlCondition name = new EqualityPredicate(col("name"), text("x"));
        LogicalCondition where = (LogicalCondition) and(new BinaryCondition(col("id"), "IS", new SqlLiteral(LiteralType.NULL, null)),
            new NestedCondition(new BinaryCondition(col("name"), "IS", new SqlLiteral(LiteralType.NULL, null))));
        new AccessFilter(provider).rewrite(where, new ParseContext(new TableReference(null, null, "Accounts")));
        assertSame(BinaryCondition.ALWAYS_FALSE, where.getLeft());
        assertNotSame(BinaryCondition.ALWAYS_FALSE, ((NestedCondition) where.getRight()).getInnerCondition());
        assertSame(name, new AccessFilter(provider).rewrite(name, new ParseContext(null)));
        SqlCondition notNull = new BinaryCondition(col("id"), "IS NOT", new SqlLiteral(LiteralType.NULL, null));
        assertSame(notNull, new AccessFilter(provider).rewrite(notNull, new ParseContext(new TableReference(null, null, "Accounts"))));
    }
}
