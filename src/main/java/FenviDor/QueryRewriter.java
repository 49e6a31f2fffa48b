package FenviDor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks, clause by clause, what of a select the source can run; what it cannot is handed back through
 * addUnsupported. One instance serves one query.
 */
public class QueryRewriter {
    protected RequestContext context;
    private ProcessingLevel level = ProcessingLevel.None;
    private final List<UnsupportedFilter> unsupported = new ArrayList<UnsupportedFilter>();
    private final Map<TableReference, String[][]> tableColumns = new HashMap<TableReference, String[][]>();

    protected RewriteResult rewriteSelect(SelectStatement select) {
        boolean accepted = true;
        for (TableReference table = select.getFrom(); table != null && table.getJoin() != null; table = table.getJoin().getTable()) {
            accepted &= acceptJoin(table.getJoin(), select);
        }
        SqlCondition where = select.getWhere();
        if (where != null) {
            accepted &= acceptWhere(where, select);
        }
        if (select instanceof QueryBlock) {
            for (SqlExpression group : ((QueryBlock) select).getGroupBy()) {
                accepted &= acceptGroupBy(group, select);
            }
            accepted &= acceptHaving(((QueryBlock) select).getHaving(), select);
        }
        for (SortItem item : select.getOrderBy()) {
            accepted &= acceptSort(item, select);
        }
        if (select.getLimit() >= 0 || select.getOffset() > 0) {
            accepted &= acceptLimit(where);
            accepted &= acceptOffset(where);
        }
        if (!accepted || !unsupported.isEmpty()) {
            level = ProcessingLevel.Partial;
        }
        RewriteResult result = new RewriteResult(level);
        result.setQuery(select);
        result.setUnsupported(unsupported);
        result.setTableColumns(tableColumns);
        return result;
    }

    public void setContext(RequestContext context) {
        this.context = context;
    }

    protected void setLevel(ProcessingLevel level) {
        this.level = level;
    }

    // The columns of a table that the source splits its query by.
    protected void addTableColumns(TableReference table, String[][] columns) {
        tableColumns.put(table, columns);
    }

    protected void addUnsupported(SqlExpression expression, ClauseType clause) {
        unsupported.add(new UnsupportedFilter(expression, clause));
    }

    // Both sides of an AND are asked; parentheses are looked through.
    protected boolean acceptWhere(SqlExpression expression, SelectStatement select) {
        if (expression instanceof LogicalCondition && ((LogicalCondition) expression).getOperator() == LogicalOperator.And) {
            boolean left = acceptWhere(((LogicalCondition) expression).getLeft(), select);
            return acceptWhere(((LogicalCondition) expression).getRight(), select) && left;
        }
        if (expression instanceof NestedCondition) {
            return acceptWhere(((NestedCondition) expression).getInnerCondition(), select);
        }
        return true;
    }

    protected boolean acceptJoin(Join join, SelectStatement select) {
        return true;
    }

    protected boolean acceptGroupBy(SqlExpression expression, SelectStatement select) {
        return true;
    }

    protected boolean acceptHaving(SqlCondition having, SelectStatement select) {
        return true;
    }

    protected boolean acceptSort(SortItem item, SelectStatement select) {
        return true;
    }

    protected boolean acceptLimit(SqlExpression expression) {
        return true;
    }

    protected boolean acceptOffset(SqlExpression expression) {
        return true;
    }
}
