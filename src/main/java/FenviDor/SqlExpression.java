package FenviDor;

/**
 * An expression of a SQL statement.
 */
public abstract class SqlExpression implements Expression, SelectColumn, Cloneable {
    protected String name;
    protected String alias;

    protected SqlExpression(String name, String alias) {
        this.name = name == null ? "" : name;
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    // The explicit alias, else the name.
    public String getAlias() {
        return hasAlias() ? alias : getName();
    }

    public boolean hasAlias() {
        return alias != null && !alias.isEmpty();
    }

    public SqlExpression getExpression() {
        return this;
    }

    // A copy under another alias.
    public SqlExpression withAlias(String alias) {
        try {
            SqlExpression copy = (SqlExpression) clone();
            copy.alias = alias;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public TableReference getTable() {
        return null;
    }

    public SqlValue getValue() {
        return null;
    }

    public boolean isValue() {
        return false;
    }

    public boolean isAggregate() {
        return false;
    }
}
