/*
 * Rewrites an `IS NULL` test on a column that is a non-nullable key into a condition that is
 * always false, since such a test can match no row. Binary conditions are checked here and
 * returned unchanged when they don't match. Every other kind of condition goes to the base
 * rewriter. Key status comes from the column provider: first for the column's own table, then for
 * the context's default table.
 */
package FenviDor;

public class AccessFilter extends ConditionRewriter {

    private ColumnProvider fieldProvider;

    public AccessFilter(ColumnProvider fieldProvider) {
        this.fieldProvider = fieldProvider;
    }

    @Override
    protected SqlCondition rewrite(SqlCondition condition) throws Exception {
        if (condition instanceof BinaryCondition) {
            BinaryCondition binary = (BinaryCondition) condition;
            // Matches only `column IS NULL` with the column on the left. For example, `id IS NULL`
            // on a key column that is not nullable becomes ALWAYS_FALSE.
            if (binary.getOperatorType() == OperatorType.IS && binary.getRight().getValue().isNull()
                && binary.getLeft() instanceof ColumnExpression && this.isNonNullKey((ColumnExpression) binary.getLeft())) {
                return BinaryCondition.ALWAYS_FALSE;
            }
        } else {
            return super.rewrite(condition);
        }

        return condition;
    }

    /**
     * Tries the column's own table first. A null table simply fails that lookup, so an unqualified
     * column falls through to the default table.
     */
    private boolean isNonNullKey(ColumnExpression column) {
        String property = column.getName();
        TableReference table = column.getTable();
        if (this.isNonNullKey(table, property)) {
            return true;
        } else {
            TableReference defaultTable = context.getDefaultTable();
            if (defaultTable == null) {
                return false;
            }
            else if (table != null && TextUtil.equalsIgnoreCase(defaultTable.getCatalog(), table.getCatalog())
                    && TextUtil.equalsIgnoreCase(defaultTable.getSchema(), table.getSchema())
                    && TextUtil.equalsIgnoreCase(defaultTable.getName(), table.getName())) {
                // The default table is the same table that was just checked, so a second lookup
                // would give the same answer.
                return false;
            } else
                return this.isNonNullKey(defaultTable, property);
        }
    }

    /**
     * The first column whose name matches, ignoring case, decides the result. It gives true only
     * if that column is a key and not nullable. A null or unresolvable table, an empty result or
     * no match gives false.
     */
    private boolean isNonNullKey(TableReference table, String columnName) {
        if (table == null) {
            return false;
        } else if (!table.isResolvable()) {
            return false;
        } else {
            ColumnInfo[] fields = null;

            try {
                // Any exception from the provider is swallowed, which leaves fields null and the
                // answer false.
                fields = this.fieldProvider.getColumns(table.getCatalog(), table.getSchema(), table.getName());
            } catch (Exception ignored) {
            }

            if (fields != null && fields.length > 0) {
                for (int i = 0; i < fields.length; ++i) {
                    if (TextUtil.equalsIgnoreCase(columnName, fields[i].getName())) {
                        if (fields[i].isKey() && !fields[i].isNullable()) {
                            return true;
                        }

                        return false;
                    }
                }

                return false;
            } else {
                return false;
            }
        }
    }
}
