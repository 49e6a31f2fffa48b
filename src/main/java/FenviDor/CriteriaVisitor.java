/*
 * Visitor of the criteria kind that wraps each statement it is given in a ParsedQuery and runs
 * CriteriaValidator on it, adding any failure to the shared exception list instead of throwing.
 */
package FenviDor;

import java.util.List;

final class CriteriaVisitor extends VisitorBase {

	public CriteriaVisitor(ParseContext context, List<Exception> exceptions) {
		super(VisitorKind.Criteria, context, exceptions);
	}
	
	@Override
	public void visit(SqlStatement stmt, VisitState state) {
		ParsedQuery query = new ParsedQuery(stmt);
		try {
			new CriteriaValidator().validate(query);
		} catch (Exception e) {
	        exceptions.add(e);
		}
	}

	@Override
	protected boolean accepts(SqlStatement stmt) {
		return isApplicable(stmt);
	}

}
