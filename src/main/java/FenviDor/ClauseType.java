package FenviDor;

/**
 * The clause of a select that an expression stands in; NONE outside any.
 */
public enum ClauseType {
    NONE, COLUMNS, Where, GROUPBY, HAVING, ORDERBY
}
