package FenviDor;

/**
 * The context a statement is read in: the table that unqualified columns belong to.
 */
public class ParseContext {
    private final TableReference defaultTable;

    public ParseContext(TableReference defaultTable) {
        this.defaultTable = defaultTable;
    }

    public TableReference getDefaultTable() {
        return defaultTable;
    }
}
