package FenviDor;

/**
 * Checks the criteria of a statement: an UPDATE or DELETE must have a WHERE.
 */
class CriteriaValidator {

    void validate(ParsedQuery query) throws ODataException {
        QueryStatement statement = query.getTable();
        StatementType type = statement.getStatementType();
        if ((type == StatementType.UPDATE || type == StatementType.DELETE) && statement.getWhere() == null) {
            throw ErrorFactory.create("Criteria", "The {0} statement on {1} requires a WHERE clause.",
                new Object[] {type, statement.getName()});
        }
    }
}
