/*
 * Builds request URLs for a REST module endpoint from a parsed statement. The overridden accept
 * and build hooks record key filters, a fields list and a single sort, and buildUrl then assembles
 * them. DELETE, UPDATE and a SELECT filtered by key equality produce /module/<table>/<id>. Other
 * statements produce a query string with and-joined filters, fields, sort and page number and
 * size.
 */
package FenviDor;

import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;

public class RestUrlBuilder extends RestQueryBuilder {
	StringBuilder filterBuilder;

	private String fieldsParam = "";
	private String sortParam = "";

	/**
	 * Set once an equality condition on the key column is accepted; consumeKeyFilter does not
	 * reset it.
	 */
	private boolean hasKeyFilter = false;

	/**
	 * Only one sort column is allowed. For example, ORDER BY a, b sets the sort for a, then clears
	 * it when b arrives, so no sort parameter is sent.
	 */
	private boolean sortApplied = false;

	/**
	 * Check if unique key filter is used and reset the applied sort flag
	 *
	 * @return true if is used filter by unique key
	 */
	public boolean consumeKeyFilter() {
		sortApplied = false;
		return hasKeyFilter;
	}

	@Override
	public String buildUrl() throws ODataException {
		// The table name comes from this setting rather than from any value set earlier.
		tableName = settings.get("other:internalTableName");

		url = "/module/" + tableName;

		if (operation == StatementType.DELETE || operation == StatementType.UPDATE || (operation == StatementType.SELECT && hasKeyFilter)) {
			String idField = ColumnUtil.keyColumn(columns);
			// A DELETE or UPDATE without a key equality filter fails with error 393218, which
			// names the key column.
			if (!hasKeyFilter)
				throw ErrorFactory.createLocalized(393218, ErrorCategory.SQL, new String[]{"exception.required_columns", idField}, "{0} is required to {1} the {2} table", idField, operation, tableName);

			// The filter is looked up by the normalized key column name and its value is encoded
			// with ColumnUtil.encode. For example, key 42 on table tbl gives /module/tbl/42.
			return url + "/" + ColumnUtil.encode(filters.get(SettingsUtil.normalizeKey(idField)).getValue());
		}

		// After the ?, parameters follow directly, and each one begins with &.
		url += "?";

		filterBuilder = new StringBuilder();

		appendFilters(filters);

		// For example, page 2 with size 50 appends &page[number]=2&page[size]=50.
		String pagination = "&page[number]=" + pageNumber + "&page[size]=" + pageSize;

		url += filterBuilder;
		url += fieldsParam;
		url += sortParam;
		url += pagination;
		return url;
	}

	@Override
	public boolean acceptCondition(OperatorType aOperator, ParsedOperand aLeft, ParsedOperand aRight, boolean aValueFirst) throws ODataException {
		// Conditions written value-first, such as 5 = id, are rejected without consulting the base
		// class.
		boolean accepted = !aValueFirst && super.acceptCondition(aOperator, aLeft, aRight, false);
		if (accepted){
			if (columns.isKeyColumn(aLeft.getName()) && aOperator == OperatorType.EQUAL){
				hasKeyFilter = true;
			}
		}
		return accepted;
	}

	private void appendFilters(Hashtable<String, FilterParam> filters) throws ODataException {
		// Filters are enumerated in Hashtable order, which need not match the order of the
		// conditions.
		if (filters.size() > 0) {
			filterBuilder.append("&filter[operator]=and");

			Enumeration<String> enu = filters.keys();

            while (enu.hasMoreElements()) {
				FilterParam filterParam = filters.get(enu.nextElement());
				// Timestamp values are parsed and rewritten as UTC yyyy-MM-dd'T'HH:mm:ss before
				// URL encoding.
				String value = filterParam.getValue();

				// timestamps are sent in ISO format
				if(filterParam.getType().getSqlType() == Types.TIMESTAMP)
					value = CalendarDate.parse(value).toUtc().format("yyyy-MM-dd'T'HH:mm:ss");

				// For example, id > 5 gives &filter[id][GT]=5.
				filterBuilder.append("&filter[")
						.append(encodeColumn(filterParam.getColumn()))
						.append("][")
						.append(operatorCode(filterParam.getOperator()))
						.append("]=")
						.append(SettingsUtil.urlEncode(value));
			}
		}
	}

	@Override
	public void buildFields(ExpressionList<SqlExpression> aList) throws ODataException {
		fieldsParam = "";
		super.buildFields(aList);
		// Strips the trailing comma left by acceptField. For example, id,name, becomes
		// &fields[tbl]=id,name.
		if(!SettingsUtil.isNullOrEmpty(fieldsParam))
			fieldsParam = "&fields[" + settings.get("other:internalTableName") + "]=" + fieldsParam.substring(0, fieldsParam.length() - 1);
	}

	@Override
	public boolean acceptField(SqlExpression aField) throws ODataException {
		// Subquery columns are refused and kept out of the fields parameter.
		if (aField instanceof SubqueryExpression)
			return false;

		if (aField instanceof AllColumnsExpression)
			return true;

		if (aField instanceof ColumnExpression){
			String column = encodeColumn(aField.getName());
			// Prefixing a comma makes the check match whole names only, so each column is added
			// once.
			if(!("," + fieldsParam).contains("," + column + ","))
				fieldsParam += column + ',';
			return true;
		}

		return false;
	}

	@Override
	public boolean acceptSort(SortItem item) throws ODataException {
		if(sortApplied) {
			sortParam = "";
			return false;
		}

		sortApplied = true;
		// A descending sort gets a leading - and the name is lower-cased. For example, ORDER BY
		// Name DESC gives &sort=-name.
		sortParam = "&sort=" + (item.getOrder() == SortOrder.Desc ? "-" : "") + encodeColumn(item.getColumnName()).toLowerCase();
		return true;
	}

	@Override
	public void appendJsonPath(FilterParam field) throws ODataException {
		super.appendJsonPath(field);
		// Replaces whatever path the base call set.
		field.setJsonPath("/json/" + encodeColumn(field.getColumn()));
	}

	public StatementType getTableType() {
		return operation;
	}

	private String operatorCode(OperatorType operator) {
		switch (operator) {
			case EQUAL:
				return "EQ";
			case BIGGER_EQUAL:
				return "GTE";
			case BIGGER:
				return "GT";
			case SMALLER_EQUAL:
				return "LTE";
			case SMALLER:
				return "LT";
			case NOT_EQUAL:
				return "NEQ";
			default:
				// Operators outside these six map to an empty code, producing [] in the filter
				// key.
				return "";
		}
	}

	private String encodeColumn(String column) throws ODataException {
		// The column is resolved to its mapped name before encoding.
		return ColumnUtil.encode(columns.resolveName(column));
	}
}
