package FenviDor;

/**
 * A table of a FROM clause: a named table, a derived table (a select) or a nested join, with its alias and
 * the join that follows it.
 */
public class TableReference implements Cloneable {
    private String catalog;
    private String schema;
    private String name;
    private String alias;
    private SelectStatement subquery;
    private TableReference nested;
    private Join join;

    public TableReference(String catalog, String schema, String name) {
        this.catalog = catalog;
        this.schema = schema;
        this.name = name;
    }

    public TableReference(SelectStatement subquery, String alias) {
        this.subquery = subquery;
        this.alias = alias;
    }

    public TableReference(TableReference nested, String alias) {
        this.nested = nested;
        this.alias = alias;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getSchema() {
        return schema;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public SelectStatement getSubquery() {
        return subquery;
    }

    public TableReference getNestedTable() {
        return nested;
    }

    public Join getJoin() {
        return join;
    }

    public void setJoin(Join join) {
        this.join = join;
    }

    public boolean isSubquery() {
        return subquery != null;
    }

    public boolean isNested() {
        return nested != null;
    }

    // A named base table, whose columns a provider can list.
    public boolean isResolvable() {
        return name != null && !isSubquery() && !isNested();
    }

    // A copy under another alias; it keeps the join that follows.
    public TableReference withAlias(String alias) {
        try {
            TableReference copy = (TableReference) clone();
            copy.alias = alias;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
