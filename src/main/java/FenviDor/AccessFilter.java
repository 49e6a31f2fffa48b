package FenviDor;

public class AccessFilter extends ConditionRewriter {

    private ColumnProvider fieldProvider;

    public AccessFilter(ColumnProvider fieldProvider) {
        this.fieldProvider = fieldProvider;
    }

    @Override
    protected SqlCondition rewrite(SqlCondition action) throws Exception {
        if (action instanceof BinaryCondition) {
            BinaryCondition binary = (BinaryCondition) action;
            if (binary.getOperatorType() == OperatorType.IS && binary.getRight().getValue().isNull()
                && binary.getLeft() instanceof ColumnExpression && this.matchesFilter((ColumnExpression) binary.getLeft())) {
                return BinaryCondition.ALWAYS_FALSE;
            }
        } else {
            return super.rewrite(action);
        }

        return action;
    }

    private boolean matchesFilter(ColumnExpression method) {
        String property = method.getName();
        TableReference adQuery = method.getTable();
        if (this.isEditableField(adQuery, property)) {
            return true;
        } else {
            TableReference query = context.getDefaultTable();
            if (query == null) {
                return false;
            }
            else if (adQuery != null && TextUtil.equalsIgnoreCase(query.getCatalog(), adQuery.getCatalog())
                    && TextUtil.equalsIgnoreCase(query.getSchema(), adQuery.getSchema())
                    && TextUtil.equalsIgnoreCase(query.getName(), adQuery.getName())) {
                return false;
            } else
                return this.isEditableField(query, property);
        }
    }

    private boolean isEditableField(TableReference table, String columnName) {
        if (table == null) {
            return false;
        } else if (!table.isResolvable()) {
            return false;
        } else {
            ColumnInfo[] fields = null;

            try {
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
