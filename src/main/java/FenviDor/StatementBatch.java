package FenviDor;

import java.util.List;

/**
 * The statements of a batch and their parameters, with the one being run.
 */
public class StatementBatch {
    private final List<BatchStatement> statements;
    private final Object[] parameters;
    private int current;
    private boolean closed;

    public StatementBatch(List<BatchStatement> statements, Object[] parameters) {
        this.statements = statements;
        this.parameters = parameters;
    }

    // The statement being run; null when closed or past the end.
    public BatchStatement getCurrentStatement() {
        return closed || current >= statements.size() ? null : statements.get(current);
    }

    public boolean moveToNextStatement() {
        if (current < statements.size()) {
            current++;
        }
        return current < statements.size();
    }

    public Object[] getParameters() {
        return parameters;
    }

    public boolean isClosed() {
        return closed;
    }

    // Closes the statements not yet run.
    public void close() throws Exception {
        if (!closed) {
            closed = true;
            for (int i = current; i < statements.size(); i++) {
                statements.get(i).close();
            }
        }
    }
}
