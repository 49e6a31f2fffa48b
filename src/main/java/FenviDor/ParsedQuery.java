package FenviDor;

/**
 * A statement as the engine hands it to the provider.
 */
public class ParsedQuery {
    private final SqlStatement statement;

    public ParsedQuery(SqlStatement statement) {
        this.statement = statement;
    }

    public boolean isEmpty() {
        return statement == null;
    }

    public StatementType getStatementType() {
        return getTable().getStatementType();
    }

    // The statement on its table.
    public QueryStatement getTable() {
        return (QueryStatement) statement;
    }

    // The statement whose columns are selected.
    public QueryStatement getProjection() {
        return getTable();
    }
}
