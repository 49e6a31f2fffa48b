package FenviDor;

import java.util.List;
import java.util.Map;

/**
 * What a query rewriter found: the processing level, the query, the parts handed back and the known columns.
 */
public class RewriteResult {
    private final ProcessingLevel level;
    private SelectStatement query;
    private List<UnsupportedFilter> unsupported;
    private Map<TableReference, String[][]> tableColumns;

    public RewriteResult(ProcessingLevel level) {
        this.level = level;
    }

    public ProcessingLevel getLevel() {
        return level;
    }

    public SelectStatement getQuery() {
        return query;
    }

    public void setQuery(SelectStatement query) {
        this.query = query;
    }

    public List<UnsupportedFilter> getUnsupported() {
        return unsupported;
    }

    public void setUnsupported(List<UnsupportedFilter> unsupported) {
        this.unsupported = unsupported;
    }

    public Map<TableReference, String[][]> getTableColumns() {
        return tableColumns;
    }

    public void setTableColumns(Map<TableReference, String[][]> tableColumns) {
        this.tableColumns = tableColumns;
    }
}
