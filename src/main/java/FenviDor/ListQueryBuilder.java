/*
 * Turns a parsed SQL statement into the method name and ordered parameter list of a REST request:
 * restMethod and nameValuePairs. setModuleName must be called first because buildParams reads
 * moduleName and tableName. buildParams adds module_name and then dispatches on the statement
 * type. For SELECT, convertFilter walks the WHERE tree, records each part it cannot send in
 * unsupportedFilters, and may switch to a single-record get_entry for an id equality. A list
 * request also gets a query string from getWhereClause, plus ordering, paging, select fields and
 * relationship links. INSERT, UPDATE and DELETE send set_entry with a name_value_list, and UPDATE
 * and DELETE need an id equality in WHERE.
 */
package FenviDor;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;

public class ListQueryBuilder extends RestQueryBuilder {

    /**
     * Column metadata whose "other:" properties give the REST true name, the supported operations,
     * the API type and the relationship name.
     */
    private ColumnDefinitions fieldDefs = null;
    private String tableName;
    protected StatementType operation;
    private String moduleName;
    protected QueryStatement query = null;
    private JsonField idField = null;
    /**
     * Begins as the list method. convertFilter switches it to get_entry for a lookup by id, and
     * the insert, update and delete builders set it to set_entry.
     */
    public String restMethod = "get_entry_list";
    /**
     * The request parameters, sent in the order they are added.
     */
    public ArrayList<JsonField> nameValuePairs = new ArrayList();
    /**
     * Sent as max_results. It is set back to 100 whenever the offset is not used.
     */
    public int pageSize = 100;
    public boolean includeDeleted = true;
    /**
     * Taken from the result of convertFilter on the whole WHERE, so paging is computed only when
     * every filter could be sent.
     */
    public boolean useOffset = true;
    /**
     * Each relationship name found among the select columns, kept once. buildSelectFields fills
     * it, and buildLinkFields reads it later.
     */
    private ArrayList<String> relatedLinks = new ArrayList();
    // Whether an id equality selects the record by id: not within an OR, nor once the filters are sorted.
    private boolean keyLookup = true;
    /**
     * Each condition that could not be put in the request, stored with the clause it came from.
     */
    protected ArrayList<UnsupportedFilter> unsupportedFilters = new ArrayList();

    public ListQueryBuilder(QueryStatement resultQuery, ColumnDefinitions metaData, StatementType operation) {
        this.query = resultQuery;
        this.fieldDefs = metaData;
        this.operation = operation;
    }

    /**
     * The table name must be mapped here because appendCondition prefixes every column with it.
     */
    public void setModuleName(String name) {
        this.mapTableName(name);
        this.moduleName = name;
    }

    public ArrayList<UnsupportedFilter> getUnsupportedFilters() {
        return this.unsupportedFilters;
    }

    /**
     * Returns true only if expr can be sent in full, and adds each part that cannot to
     * unsupportedFilters. Take `id = 'x' AND name = 'y'` in a SELECT. The left side switches to
     * get_entry, so the right side is recorded and false is returned. The whole AND is then
     * recorded too, and useOffset becomes false.
     */
    public boolean convertFilter(SqlExpression expr) throws ODataException {
        // A single-record request carries no filter, so once get_entry is chosen every further
        // condition is unsupported.
        if (TextUtil.equalsIgnoreCase(this.restMethod, "get_entry")) {
            this.unsupportedFilters.add(new UnsupportedFilter(expr, ClauseType.Where));
            return false;
        } else {
            if (expr instanceof LogicalCondition) {
                LogicalCondition logical = (LogicalCondition) expr;
                // An OR is sent whole or not at all.
                boolean keyLookup = this.keyLookup;
                // Inside an OR an id equality is an ordinary filter and not a lookup. The saved
                // flag is restored after both sides are checked, so sibling conditions are
                // unaffected.
                this.keyLookup &= logical.getOperator() == LogicalOperator.And;
                if (logical.getOperator() == LogicalOperator.And || logical.getOperator() == LogicalOperator.Or) {
                    // The && short-circuits: when the left side fails, the right side is not
                    // examined and its parts are not recorded separately. Only the whole logical
                    // node is recorded.
                    boolean supported = this.convertFilter(logical.getLeft()) && this.convertFilter(logical.getRight());
                    this.keyLookup = keyLookup;
                    if (!supported) {
                        this.unsupportedFilters.add(new UnsupportedFilter(expr, ClauseType.Where));
                    }

                    return supported;
                }
            } else {
                if (expr instanceof UnaryCondition) {
                    UnaryCondition unary = (UnaryCondition) expr;
                    // For NOT over a parenthesised condition, the inner condition is recorded
                    // instead of the NOT.
                    if (unary.getOperand() instanceof NestedCondition) {
                        this.unsupportedFilters.add(new UnsupportedFilter(((NestedCondition) unary.getOperand()).getInnerCondition(), ClauseType.Where));
                    } else {
                        this.unsupportedFilters.add(new UnsupportedFilter(expr, ClauseType.Where));
                    }

                    return false;
                }

                if (expr instanceof NestedCondition) {
                    this.unsupportedFilters.add(new UnsupportedFilter(expr, ClauseType.Where));
                    return false;
                }

                if (expr instanceof BinaryCondition) {
                    BinaryCondition binary = (BinaryCondition) expr;
                    ParsedOperand left = new ParsedOperand();
                    ParsedOperand right = new ParsedOperand();
                    // Splits the comparison into a column operand and a value operand using the
                    // column metadata. If it cannot be parsed, the condition is recorded as
                    // unsupported.
                    if (!PropertyParser.parseCondition(binary, left, right, this.fieldDefs, binary.getOperatorType(), "")) {
                        this.unsupportedFilters.add(new UnsupportedFilter(expr, ClauseType.Where));
                        return false;
                    }

                    ColumnInfo fieldDef = left.getColumn();
                    if (fieldDef == null) {
                        this.unsupportedFilters.add(new UnsupportedFilter(expr, ClauseType.Where));
                        return false;
                    }

                    // Custom fields and relate-type fields cannot be filtered by the remote query.
                    if (!TextUtil.toBoolean(fieldDef.getProperty("other:isCustomField"), false)
                            && !TextUtil.equalsIgnoreCase(fieldDef.getProperty("other:apiType"), "relate")) {
                        String idValue = right.value;
                        String operator = binary.getOperator();
                        // A key column is treated as a record lookup only while keyLookup is on,
                        // so never inside an OR or while getWhereClause writes the query.
                        if (fieldDef.isKey() && this.keyLookup) {
                            if (this.operation == StatementType.SELECT) {
                                // Only equality can select a single record, so `id > 'x'` is
                                // recorded as unsupported.
                                if (!TextUtil.equalsIgnoreCase("=", operator)) {
                                    this.unsupportedFilters.add(new UnsupportedFilter(expr, ClauseType.Where));
                                    return false;
                                }

                                // A lookup by id is sent as a single-record request.
                                this.restMethod = "get_entry";
                                // Clearing drops the module_name that buildParams added first, so
                                // it is not repeated when the pair is added again with the id.
                                this.nameValuePairs.clear();
                                this.nameValuePairs.add(new JsonField("module_name", this.moduleName));
                                this.nameValuePairs.add(new JsonField("id", idValue));
                            } else if (this.operation == StatementType.DELETE || this.operation == StatementType.UPDATE) {
                                // Update and delete need an equality with a non-empty id. An empty
                                // id or another operator raises the localized error 393218.
                                if (TextUtil.isNullOrEmpty(idValue) || !TextUtil.equalsIgnoreCase("=", operator)) {
                                    throw ErrorFactory.createLocalized(393218, ErrorCategory.SQL, new String[]{"exception.required_columns", "ID"},
                                            "ID is required to {0} the {1} table",
                                            this.operation, this.moduleName);
                                }

                                // Kept for buildUpdate, buildDelete and buildUpdateWithRecord,
                                // which add it to their name_value_list.
                                this.idField = new JsonField("id", idValue, ValueKind.STRING);
                                this.idField.setNameValueFormat(true);
                            }
                        } else if (!fieldDef.getProperty("other:supportedoperations").contains(SuiteCrmRestQuery.toSqlKeyword(this.operation))) {
                            this.unsupportedFilters.add(new UnsupportedFilter(expr, ClauseType.Where));
                            return false;
                        }
                    } else {
                        this.unsupportedFilters.add(new UnsupportedFilter(expr, ClauseType.Where));
                        return false;
                    }
                }
            }

            return true;
        }
    }

    // Returns 1 for AND and 2 for OR, following the leftmost chain of logical conditions.
    private int computeJoinOperator(SqlExpression expr, int prevOp) {
        // For `(a OR b) AND c`, the top AND sets 1 and the left OR then sets 2, so the result is
        // 2. A non-logical condition returns prevOp unchanged.
        if (expr instanceof LogicalCondition) {
            LogicalCondition logical = (LogicalCondition) expr;
            switch (logical.getOperator()) {
                case And:
                    prevOp = 1;
                    break;
                case Or:
                    prevOp = 2;
                    break;
                default:
                    break;
            }

            return this.computeJoinOperator(((LogicalCondition) expr).getLeft(), prevOp);
        } else {
            return prevOp;
        }
    }

    /**
     * module_name is always the first parameter, and only the builder that matches the operation
     * runs.
     */
    public void buildParams() throws ODataException {
        this.nameValuePairs.add(new JsonField("module_name", this.moduleName));
        if (this.operation == StatementType.SELECT) {
            this.buildSelect();
        }

        if (this.operation == StatementType.INSERT) {
            this.buildInsert();
        }

        if (this.operation == StatementType.UPDATE) {
            this.buildUpdate();
        }

        if (this.operation == StatementType.DELETE) {
            this.buildDelete();
        }
    }

    private void buildSelect() throws ODataException {
        SqlCondition sqlFilter = this.query.getWhere();
        if (sqlFilter != null) {
            // A false result turns off the paging offset, and addQueryOptions then sends 100 as
            // max_results.
            this.useOffset = this.convertFilter(sqlFilter);
        }

        // A get_entry request names its record by id, so it gets no query string.
        if (TextUtil.equalsIgnoreCase(this.restMethod, "get_entry_list")) {
            this.nameValuePairs.add(new JsonField("query", this.getWhereClause()));
        }

        // Called after the filter step, because the options depend on which method was chosen.
        this.addQueryOptions();
    }

    private void buildDelete() throws ODataException {
        this.restMethod = "set_entry";
        SqlCondition filter = this.query.getWhere();
        if (filter != null) {
            this.convertFilter(filter);
        }

        // idField is set only when convertFilter finds `id = value` on the key column, with
        // keyLookup on.
        if (this.idField == null) {
            throw ErrorFactory.createLocalized(393218, ErrorCategory.SQL, new String[]{"exception.required_columns", "ID"},
                    "ID is required to {0} the {1} table",
                    "Delete", this.moduleName);
        } else {
            // Deleting is done by marking the record as deleted.
            ArrayList list = new ArrayList();
            list.add(this.idField);
            // A numeric deleted flag of 1 goes with the id in a set_entry name_value_list, with no
            // quoting.
            JsonField deleted = new JsonField("deleted", "1", ValueKind.NUMBER);
            deleted.setNameValueFormat(true);
            list.add(deleted);
            JsonField nvList = new JsonField("name_value_list", list, true);
            // The list is written as a nested structure and not as a quoted string.
            nvList.quoteValue = false;
            this.nameValuePairs.add(nvList);
        }
    }

    /**
     * Replaces all parameters with the given record field and then adds module_name and
     * name_value_list. So, unlike buildUpdate, module_name does not come first.
     */
    public void buildUpdateWithRecord(JsonField fieldValuePairs) throws ODataException {
        this.restMethod = "set_entry";
        this.nameValuePairs.clear();
        this.nameValuePairs.add(fieldValuePairs);
        SqlCondition filter = this.query.getWhere();
        if (filter != null) {
            this.convertFilter(filter);
        }

        if (this.idField == null) {
            throw ErrorFactory.createLocalized(393218, ErrorCategory.SQL, new String[]{"exception.required_columns", "ID"},
                    "ID is required to {0} the {1} table",
                    "Update", this.moduleName);
        } else {
            // The id goes last, after the column values taken from the statement's select columns.
            ArrayList nameValueList = this.buildNameValueList();
            nameValueList.add(this.idField);
            JsonField nvList = new JsonField("name_value_list", nameValueList, true);
            nvList.quoteValue = false;
            this.nameValuePairs.add(new JsonField("module_name", this.moduleName));
            this.nameValuePairs.add(nvList);
        }
    }

    private void buildUpdate() throws ODataException {
        this.restMethod = "set_entry";
        SqlCondition filter = this.query.getWhere();
        if (filter != null) {
            this.convertFilter(filter);
        }

        if (this.idField == null) {
            throw ErrorFactory.createLocalized(393218, ErrorCategory.SQL, new String[]{"exception.required_columns", "ID"},
                    "ID is required to {0} the {1} table",
                    "Update", this.moduleName);
        } else {
            // This is the same order as in buildUpdateWithRecord: the column values first, then
            // the id.
            ArrayList nameValueList = this.buildNameValueList();
            nameValueList.add(this.idField);
            JsonField nvList = new JsonField("name_value_list", nameValueList, true);
            nvList.quoteValue = false;
            this.nameValuePairs.add(nvList);
        }
    }

    private void buildInsert() throws ODataException {
        this.restMethod = "set_entry";
        ArrayList nameValueList = this.buildNameValueList();
        // For the oauthtokens module, new_with_id and a freshly generated id are added to the
        // values.
        if (TextUtil.equalsIgnoreCase(this.moduleName, "oauthtokens")) {
            nameValueList.addAll(this.buildNewTokenFields());
        }

        JsonField nvList = new JsonField("name_value_list", nameValueList, true);
        nvList.quoteValue = false;
        this.nameValuePairs.add(nvList);
    }

    /**
     * Returns two name-value fields: new_with_id as the boolean true and id as a new GUID string.
     */
    private ArrayList<JsonField> buildNewTokenFields() {
        ArrayList nameValueList = new ArrayList();
        JsonField newWithId = new JsonField("new_with_id", "true", ValueKind.BOOLEAN);
        newWithId.setNameValueFormat(true);
        nameValueList.add(newWithId);
        JsonField idValue = new JsonField("id", TextUtil.newGuid(), ValueKind.STRING);
        idValue.setNameValueFormat(true);
        nameValueList.add(idValue);
        return nameValueList;
    }

    /**
     * Each select column is cast to SqlLiteral, so a column whose value is not a literal fails
     * with ClassCastException.
     */
    public ArrayList<JsonField> buildNameValueList() throws ODataException {
        ArrayList nameValueList = new ArrayList();

        for (SelectColumn col : this.query.getColumns()) {
            ParsedOperand operand = new ParsedOperand();
            SqlLiteral literal = (SqlLiteral) col.getExpression();
            LiteralType valueType = literal.getValue().getType();
            PropertyParser.parseLiteral(literal, operand);
            String field = col.getName();
            ColumnInfo fieldDef = this.fieldDefs.getColumn(field);
            String name = fieldDef.getProperty("other:truename");
            // Rejects a column whose supportedoperations lacks this operation, and also rejects
            // the number column of the bugs module, with error 393220.
            if (!fieldDef.getProperty("other:supportedoperations").contains(SuiteCrmRestQuery.toSqlKeyword(this.operation))
                    || TextUtil.equalsIgnoreCase(this.moduleName, "bugs") && TextUtil.equalsIgnoreCase(name, "number")) {
                throw ErrorFactory.create(393220, ErrorCategory.SQL, "The {0} operation is not supported for the [{1}] column",
                        new Object[]{SuiteCrmRestQuery.toSqlKeyword(this.operation), field});
            }

            // The id column is skipped here. For updates and deletes it travels in idField.
            if (!TextUtil.equalsIgnoreCase(field, "id")) {
                int sqlType = this.fieldDefs.getSqlType(field);
                // For anything other than SELECT, formatValue strips quotes and normalises dates
                // and booleans but adds no quotes.
                operand.value = this.formatValue(operand.value, fieldDef);
                // A NULL literal is sent as a NULL value. Any other value takes its kind from the
                // column's SQL type, with STRING as the fallback.
                JsonField newField = new JsonField(name, operand.value,
                        valueType == LiteralType.NULL ? ValueKind.NULL : PropertyParser.toParameterType(sqlType, ValueKind.STRING));
                newField.setNameValueFormat(true);
                nameValueList.add(newField);
            }
        }

        return nameValueList;
    }

    /**
     * Both paging getters cast the query to SelectStatement, so they apply only to SELECT.
     */
    protected int getPageLimit() {
        return ((SelectStatement) this.query).getLimit();
    }

    public int getPageOffset() {
        return ((SelectStatement) this.query).getOffset();
    }

    /**
     * Adds the options in this order: order_by and offset for lists, then select_fields,
     * link_name_to_fields_array, and finally max_results, deleted and favorites for lists or
     * track_view for a single record.
     */
    private void addQueryOptions() throws ODataException {
        String pageOffset;
        JsonField orderBy;
        if (TextUtil.equalsIgnoreCase(this.restMethod, "get_entry_list")) {
            orderBy = new JsonField("order_by", this.getOrderByClause());
            this.nameValuePairs.add(orderBy);
            pageOffset = "";
            if (this.useOffset) {
                // An empty offset string is sent as 0.
                pageOffset = this.computeOffset(this.query);
            } else {
                this.pageSize = 100;
            }

            JsonField offset = new JsonField("offset", TextUtil.isNullOrEmpty(pageOffset) ? "0" : pageOffset);
            offset.quoteValue = false;
            this.nameValuePairs.add(offset);
        }

        // buildSelectFields must run before buildLinkFields because it fills relatedLinks.
        this.nameValuePairs.add(this.buildSelectFields());
        ArrayList linkFields = this.buildLinkFields();
        JsonField links = new JsonField("link_name_to_fields_array", linkFields, true);
        links.quoteValue = false;
        this.nameValuePairs.add(links);
        JsonField option;
        if (TextUtil.equalsIgnoreCase(this.restMethod, "get_entry_list")) {
            option = new JsonField("max_results", this.pageSize + "");
            option.quoteValue = false;
            this.nameValuePairs.add(option);
            option = new JsonField("deleted", "0");
            option.quoteValue = false;
            this.nameValuePairs.add(option);
            option = new JsonField("favorites", "false");
            option.quoteValue = false;
            this.nameValuePairs.add(option);
        } else {
            option = new JsonField("track_view", "true");
            option.quoteValue = false;
            this.nameValuePairs.add(option);
        }
    }

    /**
     * Columns with a relationship name become link entries and are not listed as fields. Other
     * columns are listed by their true name.
     */
    private JsonField buildSelectFields() throws ODataException {
        ArrayList selectFields = new ArrayList();
        boolean allFields = false;

        for (SelectColumn col : this.query.getColumns()) {
            String field = col.getName();
            // A `*` column asks for every field.
            if (TextUtil.equalsIgnoreCase(field, "*")) {
                allFields = true;
            } else {
                String name = this.fieldDefs.getColumnProperty(field, "other:truename");
                String relationshipName = this.fieldDefs.getColumnProperty(field, "other:relationshipName");
                if (!TextUtil.isNullOrEmpty(relationshipName)) {
                    this.addRelatedLink(relationshipName);
                } else {
                    selectFields.add(name);
                }
            }
        }

        // An empty field list asks for all fields.
        allFields |= this.allFieldsSelected(selectFields);
        // If only relationship columns were chosen, Id is requested so the list is not empty. The
        // list is still sent empty when allFields is set.
        if (selectFields.size() == 0) {
            selectFields.add("Id");
        }

        JsonField selects = new JsonField("select_fields", allFields ? new ArrayList() : selectFields);
        selects.quoteValue = false;
        return selects;
    }

    /**
     * Returns true when every non-relationship column's true name is in the list. The comparison
     * is case-sensitive, through List.contains.
     */
    private boolean allFieldsSelected(ArrayList<String> selectFields) {
        for (ColumnInfo fieldDef : this.fieldDefs.getColumnList()) {
            String name = fieldDef.getProperty("other:truename");
            String relationshipName = fieldDef.getProperty("other:relationshipName");
            if (TextUtil.isNullOrEmpty(relationshipName) && !selectFields.contains(name)) {
                return false;
            }
        }

        return true;
    }

    private void addRelatedLink(String relatedLink) {
        if (!TextUtil.containsText(this.relatedLinks, relatedLink)) {
            this.relatedLinks.add(relatedLink);
        }
    }

    /**
     * Writes the query string only for a SELECT with a WHERE clause. The outer join operator is
     * taken from the leftmost chain of logical conditions and seeds the neutral terms.
     */
    public String getWhereClause() throws ODataException {
        StringBuilder where = new StringBuilder();
        if (this.query instanceof SelectStatement && this.query.getWhere() != null) {
            int joinOperator = this.computeJoinOperator(this.query.getWhere(), 1);
            // The filters are sorted already: writing them looks up no record and hands back no filter again.
            int known = this.unsupportedFilters.size();
            // appendCondition runs convertFilter again, so the entries it adds beyond the known
            // count are cut off afterwards.
            this.keyLookup = false;
            this.appendCondition(this.query.getWhere(), where, this.query.getColumns(), joinOperator);
            this.keyLookup = true;
            this.unsupportedFilters.subList(known, this.unsupportedFilters.size()).clear();
        }

        return where.toString();
    }

    /**
     * Writes only the sides that convertFilter accepts. For `name = 'x' AND custom_c = 'y'`, only
     * `(accounts.name = 'x')` is written. Parentheses and the AND or OR keyword appear only when
     * both sides are written.
     */
    private void appendCondition(SqlExpression expr, StringBuilder where, ExpressionList<SqlExpression> selectExprs, int lastJoinOp) throws ODataException {
        if (expr instanceof LogicalCondition) {
            LogicalCondition logical = (LogicalCondition) expr;
            boolean leftSupported = this.convertFilter(logical.getLeft());
            boolean rightSupported = this.convertFilter(logical.getRight());
            if (logical.getOperator() == LogicalOperator.Or) {
                // Half an OR would drop the rows that match only its other half.
                leftSupported = rightSupported = leftSupported && rightSupported;
            }
            if (leftSupported && rightSupported) {
                where.append("(");
            }

            if (leftSupported) {
                this.appendCondition(logical.getLeft(), where, selectExprs, lastJoinOp);
            }

            // Defaults to AND when only one side is written. That value becomes the neutral term
            // for the right side.
            int joinOp = 1;
            if (leftSupported && rightSupported) {
                where.append(" ");
                switch (logical.getOperator()) {
                    case And:
                        where.append("AND ");
                        joinOp = 1;
                        break;
                    case Or:
                        where.append("OR ");
                        joinOp = 2;
                        break;
                    default:
                        break;
                }
            }

            if (rightSupported) {
                this.appendCondition(logical.getRight(), where, selectExprs, joinOp);
            }

            if (leftSupported && rightSupported) {
                where.append(" )");
            }
        } else if (expr instanceof BinaryCondition && !(expr instanceof UnaryCondition)) {
            BinaryCondition binary = (BinaryCondition) expr;
            // A comparison with a subquery is replaced by the neutral term for the enclosing
            // operator: 1=1 under AND and 1!=1 under OR.
            if (!(binary.getLeft() instanceof SubqueryExpression) && !(binary.getRight() instanceof SubqueryExpression)) {
                String fieldName = binary.getColumnName();
                Iterator iter = selectExprs.iterator();

                // Resolve a select alias to its column name.
                while (iter.hasNext()) {
                    SelectColumn column = (SelectColumn) iter.next();
                    // String.equals is case-sensitive, so an alias matches only when the column
                    // name is written exactly the same.
                    if (column.getAlias().equals(fieldName)) {
                        fieldName = column.getName();
                    }
                }

                ColumnInfo fieldDef = this.fieldDefs.getColumn(fieldName);
                // Custom fields and relate fields write nothing, not even parentheses.
                if (TextUtil.toBoolean(fieldDef.getProperty("other:isCustomField"), false)
                        || TextUtil.equalsIgnoreCase(fieldDef.getProperty("other:apiType"), "relate")) {
                    return;
                }

                where.append("(");
                if (!fieldDef.getProperty("other:supportedoperations").contains(SuiteCrmRestQuery.toSqlKeyword(this.operation))) {
                    // Neutral term for the enclosing AND or OR.
                    if (lastJoinOp == 1) {
                        where.append("1=1");
                    } else if (lastJoinOp == 2) {
                        where.append("1!=1");
                    }
                } else {
                    // Written as the lower-cased table name, a dot and the true name. For example,
                    // the prospectlists module gives `prospect_lists.name = 'x'`.
                    String apiColumnName = fieldDef.getProperty("other:truename");
                    where.append(TextUtil.toLowerCase(this.tableName)).append(".")
                            .append(apiColumnName);
                    where.append(" ").append(binary.getOperator()
                            .toUpperCase()).append(" ");

                    SqlExpression rightExpr = binary.getRight();
                    // The parameter marker becomes a literal typed by the column it is compared
                    // with. That is STRING for VARCHAR or an unknown column and NUMBER for any
                    // other SQL type.
                    if (binary.hasParameter()) {
                        SqlLiteral literal = (SqlLiteral) binary.getRight();
                        if (literal != null && literal.getParameter() != null) {
                            LiteralType newDataType = LiteralType.STRING;
                            int sqlType = Types.VARCHAR;
                            if (this.fieldDefs.hasColumn(apiColumnName)) {
                                sqlType = this.fieldDefs.getColumn(apiColumnName).getSqlType();
                            }

                            if (sqlType != Types.VARCHAR) {
                                newDataType = LiteralType.NUMBER;
                            }

                            rightExpr = new SqlLiteral(newDataType, literal.getText());
                        }
                    }

                    // Raw SQL literals are copied as they are. Plain values go through
                    // formatValue. An IN or NOT IN list goes through appendInList.
                    if (SqlLiterals.isRawLiteral(rightExpr)) {
                        where.append(((SqlLiteral) rightExpr).getSqlText());
                    } else if (rightExpr.isValue()) {
                        SqlValue value = rightExpr.getValue();
                        where.append(this.formatValue(value.getType() == LiteralType.NULL
                                ? null : ValueFormatter.toText(value), fieldDef));
                    } else if (rightExpr instanceof ExpressionList && (binary.getOperatorType() == OperatorType.IN
                            || binary.getOperatorType() == OperatorType.NOT_IN)) {
                        this.appendInList(where, (ExpressionList) rightExpr);
                    }
                }

                where.append(")");
            } else if (lastJoinOp == 1) {
                where.append("1=1");
            } else if (lastJoinOp == 2) {
                where.append("1!=1");
            }
        }
    }

    /**
     * Builds a list such as `name ASC, date_entered DESC`, mapping each sort column to its true
     * name.
     */
    public String getOrderByClause() throws ODataException {
        StringBuilder orderBy = new StringBuilder();
        if (this.query instanceof OrderedStatement) {
            OrderedStatement ordered = (OrderedStatement) this.query;
            if (ordered.getOrderBy() != null) {
                ExpressionList sorts = ordered.getOrderBy();
                int i = 0;
                Iterator iterator = sorts.iterator();

                while (iterator.hasNext()) {
                    SortItem item = (SortItem) iterator.next();
                    if (i++ != 0) {
                        orderBy.append(", ");
                    }

                    orderBy.append(this.fieldDefs.getColumnProperty(item.getColumnName(), "other:truename"));
                    orderBy.append(" " + (item.getOrder() == SortOrder.Asc ? "ASC" : "DESC"));
                }
            }
        }

        return orderBy.toString();
    }

    /**
     * A null value or the text NULL, in any case, becomes the bare word null. Other values lose
     * one pair of surrounding quotes, dates and booleans are normalised, and for SELECT all
     * non-boolean values are quoted and escaped. For example, `'O'Brien'` becomes `'O''Brien'`.
     */
    private String formatValue(String value, ColumnInfo field) throws ODataException {
        if (!TextUtil.equalsIgnoreCase(value, null) && !TextUtil.equalsIgnoreCase(value, "NULL")) {
            // A value wrapped in single quotes loses only the outer pair.
            if (value.startsWith("'") && value.endsWith("'")) {
                value = value.substring(1, value.length() - 1);
            }

            // Timestamps are converted to UTC and written as date and time. Plain dates keep only
            // the date.
            if (field.getSqlType() == Types.TIMESTAMP) {
                CalendarDate date = CalendarDate.parse(value, false, true);
                value = date.toUtc().format("yyyy-MM-dd HH:mm:ss");
            }

            if (field.getSqlType() == Types.DATE) {
                value = CalendarDate.parse(value, false, true).format("yyyy-MM-dd");
            }

            if (field.getSqlType() == Types.BOOLEAN) {
                value = TextUtil.formatBoolean(value);
            }

            // Booleans stay unquoted so they are compared as boolean words.
            if (this.operation == StatementType.SELECT && field.getSqlType() != Types.BOOLEAN) {
                value = '\'' + escapeLiteral(value) + '\'';
            }

            return value;
        } else {
            return "null";
        }
    }

    /**
     * Each relationship name becomes a braced name-value entry that requests only its id field.
     */
    private ArrayList<JsonField> buildLinkFields() {
        ArrayList nvList = new ArrayList();
        Iterator iterator = this.relatedLinks.iterator();

        while (iterator.hasNext()) {
            String link = (String) iterator.next();
            ArrayList subFields = new ArrayList();
            subFields.add("id");
            JsonField f = new JsonField(link, subFields);
            // These flags write the link as an unquoted nested value and not as a quoted string.
            f.wrapInBraces = true;
            f.quoteValue = false;
            f.nameValueFormat = true;
            nvList.add(f);
        }

        return nvList;
    }

    /**
     * Writes a parenthesised list of quoted, escaped literal texts, for example `('a','b')`. Items
     * that are not literals are left out.
     */
    private void appendInList(StringBuilder sql, ExpressionList exprs) {
        SqlExpression[] exprArr = exprs.getItems();
        sql.append("(");

        for (int i = 0; i < exprArr.length; ++i) {
            if (exprArr[i] instanceof SqlLiteral) {
                SqlLiteral literal = (SqlLiteral) exprArr[i];
                sql.append("'").append(escapeLiteral(literal.getText())).append("',");
            }
        }

        // Drop the trailing comma.
        if (exprArr.length > 0) {
            // Each literal wrote a trailing comma, so the last one is removed before the closing
            // parenthesis.
            sql.delete(sql.length() - 1, sql.length());
        }

        sql.append(")");
    }

    // Escapes backslashes and single quotes for use inside a quoted string literal.
    private static String escapeLiteral(String value) {
        if (value == null) {
            return null;
        }
        // For example, `O'Brien` becomes `O''Brien` and a single backslash becomes two.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    // Maps a module name to the database table name used in the query clause.
    private void mapTableName(String moduleName) {
        // Module names are compared ignoring case.
        if (TextUtil.equalsIgnoreCase(moduleName, "aclroles")) {
            this.tableName = "acl_roles";
        } else if (TextUtil.equalsIgnoreCase(moduleName, "campaignlog")) {
            this.tableName = "campaign_log";
        } else if (TextUtil.equalsIgnoreCase(moduleName, "documentrevisions")) {
            this.tableName = "document_revisions";
        } else if (TextUtil.equalsIgnoreCase(moduleName, "emailaddresses")) {
            this.tableName = "email_addresses";
        } else if (TextUtil.equalsIgnoreCase(moduleName, "emailtemplates")) {
            this.tableName = "email_templates";
        } else if (TextUtil.equalsIgnoreCase(moduleName, "Inboundemail")) {
            this.tableName = "inbound_email";
        } else if (TextUtil.equalsIgnoreCase(moduleName, "OutboundEmailAccounts")) {
            this.tableName = "outbound_email";
        } else if (TextUtil.equalsIgnoreCase(moduleName, "oauthkeys")) {
            this.tableName = "oauth_consumer";
        } else if (TextUtil.equalsIgnoreCase(moduleName, "oauthtokens")) {
            this.tableName = "oauth_tokens";
        } else if (TextUtil.equalsIgnoreCase(moduleName, "prospectlists")) {
            this.tableName = "prospect_lists";
        } else if (TextUtil.equalsIgnoreCase(moduleName, "employees")) {
            this.tableName = "users";
        } else if (TextUtil.equalsIgnoreCase(moduleName, "trackers")) {
            this.tableName = "tracker";
        } else if (TextUtil.equalsIgnoreCase(moduleName, "savedsearch")) {
            this.tableName = "saved_search";
        } else {
            // Any other module name is used as the table name unchanged, and appendCondition
            // lower-cases it when writing.
            this.tableName = moduleName;
        }

    }
}
