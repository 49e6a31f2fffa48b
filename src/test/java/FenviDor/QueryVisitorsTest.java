package FenviDor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class QueryVisitorsTest {
    private final List<Exception> errors = new ArrayList<>();
    private final ParseContext context = new ParseContext(null);

    static ColumnExpression col(String name) {
        return new ColumnExpression(null, name);
    }

    static SqlLiteral num(String text) {
        return new SqlLiteral(LiteralType.NUMBER, text);
    }

    static ExpressionList<SqlExpression> list(SqlExpression... items) {
        ExpressionList<SqlExpression> list = new ExpressionList<>();
        for (SqlExpression item : items) {
            list.add(item);
        }
        return list;
    }

    static QueryBlock select(ExpressionList<SqlExpression> columns, String table, SqlCondition where) {
        return new QueryBlock(columns, new TableReference(null, null, table), where);
    }

    static SqlCondition and(SqlCondition left, SqlCondition right) {
        return new LogicalCondition(LogicalOperator.And, left, right);
    }

    private static List<String> aliases(QueryBlock block) {
        List<String> aliases = new ArrayList<>();
        block.getColumns().forEach(c -> aliases.add(c.getAlias()));
        return aliases;
    }

    @Test
    void countDistinctBecomesCountDistinctOnBothUnionSides() throws Exception {
        QueryBlock left = select(list(new FunctionCall("COUNT", "n", list(new FunctionCall("DISTINCT", null, list(col("name")))))), "a", null);
        QueryBlock right = select(list(new FunctionCall("count", null, list(col("id")))), "b", null);
        new CountDistinctVisitor(null, errors).visit(new UnionStatement(left, right), context, new VisitState());
        FunctionCall rewritten = (FunctionCall) left.getColumns().get(0);
        assertEquals("COUNT_DISTINCT", rewritten.getName());
        assertEquals("n", rewritten.getAlias());
        assertEquals("name", rewritten.getArguments().get(0).getName());
        assertEquals("count", right.getColumns().get(0).getName());
        assertTrue(errors.isEmpty());
    }

    @Test
    void filterPushdownNeedsAnEqualityOnEachColumnPredicate() throws Exception {
        QueryBlock kept = select(list(col("a")), "t", and(new EqualityPredicate(col("a"), num("1")),
            new ColumnPredicate(col("b"), ">", num("2"))));
        new FilterPushdownVisitor(null, errors).visit(kept, context, new VisitState());
        assertEquals(2, kept.getPredicates().size());

        QueryBlock inner = select(list(col("a")), "t", new ColumnPredicate(col("a"), ">", num("0")));
        QueryBlock outer = new QueryBlock(list(col("a")), new TableReference(inner, "d"), new EqualityPredicate(col("a"), num("1")));
        new FilterPushdownVisitor(null, errors).visit(outer, context, new VisitState());
        assertEquals(0, inner.getPredicates().size());
        assertEquals(0, outer.getPredicates().size());
        assertNotNull(outer.getWhere());
        assertTrue(errors.isEmpty());
    }

    @Test
    void unaliasedItemsAreNumberedAndAliasesKept() throws Exception {
        QueryBlock block = select(list(col("a"), col("b").withAlias("x"), new FunctionCall("UPPER", null, list(col("c"))),
            new BinaryCondition(col("d"), "+", num("1")), num("1")), "t", null);
        new ParamRenumberingVisitor(null, errors).visit(block, context, new VisitState());
        assertEquals(List.of("c1", "x", "c2", "c3", ""), aliases(block));
        assertEquals("a", block.getColumns().get(0).getName());
    }

    @Test
    void derivedTablesAlongTheJoinChainGetAnonymousAliases() throws Exception {
        TableReference s = new TableReference(select(list(col("a")), "x", null), "s");
        TableReference u = new TableReference(new TableReference(null, null, "y"), "u");
        TableReference acc = new TableReference(null, null, "accounts").withAlias("acc");
        s.setJoin(new Join(u, null));
        u.setJoin(new Join(acc, null));
        QueryBlock block = new QueryBlock(list(col("a")), s, null);
        new AliasRewriter(null, errors).visit(block, context, new VisitState());
        TableReference first = block.getFrom();
        TableReference second = first.getJoin().getTable();
        assertEquals("ANONYMOUSALIAS__s", first.getAlias());
        assertEquals("ANONYMOUSALIAS__u", second.getAlias());
        assertEquals("acc", second.getJoin().getTable().getAlias());
    }

    @Test
    void selectDistinctBecomesGroupByOverGeneratedAliases() throws Exception {
        QueryBlock block = select(list(col("a"), col("b")), "t", null);
        block.setDistinct(true);
        block.accept(new DistinctVisitor(context, errors));
        assertFalse(block.isDistinct());
        assertEquals(List.of("c1", "c2"), aliases(block));
        assertEquals("c1", block.getGroupBy().get(0).getName());
        assertEquals("a", block.getGroupBy().get(0).getExpression().getName());
        assertEquals("c2", block.getGroupBy().get(1).getName());

        QueryBlock star = select(list(new AllColumnsExpression(null)), "t", null);
        star.setDistinct(true);
        star.accept(new DistinctVisitor(context, errors));
        assertTrue(star.isDistinct());
        assertTrue(star.getGroupBy().isEmpty());

        QueryBlock inner = select(list(col("a"), col("b")), "t", null);
        inner.setDistinct(true);
        QueryBlock outer = new QueryBlock(list(new ColumnExpression(new TableReference(null, null, "x"), "a")),
            new TableReference(inner, "x"), null);
        outer.accept(new DistinctVisitor(context, errors));
        assertFalse(inner.isDistinct());
        assertEquals(List.of("a", "b"), List.of(inner.getGroupBy().get(0).getExpression().getName(),
            inner.getGroupBy().get(1).getExpression().getName()));
        assertTrue(outer.getGroupBy().isEmpty());

        QueryBlock plain = select(list(col("a")), "t", null);
        plain.accept(new DistinctVisitor(context, errors));
        assertEquals(List.of("a"), aliases(plain));
        assertTrue(errors.isEmpty());
    }

    @Test
    void updateOrDeleteWithoutWhereIsReported() throws Exception {
        new QueryStatement(StatementType.DELETE, "Accounts", list(), null).accept(new CriteriaVisitor(context, errors));
        assertEquals(1, errors.size());
        new QueryStatement(StatementType.DELETE, "Accounts", list(), new EqualityPredicate(col("id"), num("1")))
            .accept(new CriteriaVisitor(context, errors));
        select(list(col("a")), "t", null).accept(new CriteriaVisitor(context, errors));
        assertEquals(1, errors.size());
    }
}
