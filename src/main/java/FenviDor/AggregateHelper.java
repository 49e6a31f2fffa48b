package FenviDor;

/**
 * Finds the select items of a query block by alias, and its result table.
 */
class AggregateHelper {
    private final QueryBlock block;

    AggregateHelper(QueryBlock block) {
        this.block = block;
    }

    SqlExpression find(String alias) {
        for (SqlExpression column : block.getColumns()) {
            if (SettingsUtil.equalsIgnoreCase(alias, column.getAlias())) {
                return column;
            }
        }
        return null;
    }

    TableReference getResultTable() {
        return block.getResultTable();
    }
}
