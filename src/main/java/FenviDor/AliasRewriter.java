package FenviDor;

import java.util.List;

final class AliasRewriter extends BaseQueryVisitor
{
    public AliasRewriter(BaseQueryVisitor parent, List<Exception> errors)
    {
        super(parent, errors);
    }

    /**
     * Visits the selectstatement to deterministically change the generated
     * aliases to predictable names
     *
     * @param query the interface representing the query
     */
    @Override
    public void visit(SqlStatement query, ParseContext context, VisitState state)
        throws Exception
    {
        if (!(query instanceof SelectStatement))
        {
            return;
        }

        //rewrite union select in this class.
        if (query instanceof UnionStatement)
        {
            UnionStatement union = (UnionStatement)query;

            visit(union.getLeft(), context, state);
            visit(union.getRight(), context, state);
        }
        else
        {

            //do renaming work
            SelectVisitor visitor = new SelectVisitor(
                this, errors, context, state);
            visitor.visitSelect(query);

            QueryBlock select = (QueryBlock)query;
            if (select.getFrom() == null)
            {
                return;
            }

            TableReference current = anonymizeAlias(select.getFrom());

            Join next = current.getJoin();

            while (next != null)
            {
                TableReference table = next.getTable();

                TableReference anonymized =
                    anonymizeAlias(table);

                if (table != anonymized)
                {
                    next.setTable(anonymized);
                }

                next = anonymized.getJoin();
            }

            select.setFrom(current);
        }
    }

    /*
     * To anonymize alias name if can
     */
    private TableReference anonymizeAlias(TableReference candidate)
    {
        if (candidate.isSubquery() && !TextUtil.isNullOrEmpty(candidate.getAlias()))
        {
            candidate = candidate.withAlias(
                "ANONYMOUSALIAS__" + candidate.getAlias());
        }

        if (candidate.isNested() && !TextUtil.isNullOrEmpty(candidate.getAlias()))
        {
            candidate = candidate.withAlias(
                "ANONYMOUSALIAS__" + candidate.getAlias());
        }

        return candidate;
    }
}
