package FenviDor;

/**
 * A statement as the engine hands it to the provider.
 */
public class ParsedQuery {
    private final SqlStatement statement;

    public ParsedQuery(SqlStatement statement) {
        this.statement = statement;
    }

    // The statement on its table.
    public QueryStatement getTable() {
        return (QueryStatement) statement;
    }
}
