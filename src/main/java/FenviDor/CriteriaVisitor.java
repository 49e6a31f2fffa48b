package FenviDor;

import java.util.List;

final class CriteriaVisitor extends VisitorBase {

	public CriteriaVisitor(ParseContext context, List<Exception> exceptions) {
		super(VisitorKind.Criteria, context, exceptions);
	}
	
	@Override
	public void visit(SqlStatement stmt, VisitState visitor) {
		ParsedQuery criteriaVal = new ParsedQuery(stmt);
		try {
			new CriteriaValidator().validate(criteriaVal);
		} catch (Exception e) {
	        exceptions.add(e);
		}
	}

	@Override
	protected boolean accepts(SqlStatement stmt) {
		return isApplicable(stmt);
	}

}
