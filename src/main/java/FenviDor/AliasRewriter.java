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
    public void a(qtb query, ynb cx, dld cond)
        throws Exception
    {
        if (!(query instanceof jtb))
        {
            return;
        }

        //rewrite union select in this class.
        if (query instanceof ptb)
        {
            ptb union = (ptb)query;

            a(union.r(), cx, cond);
            a(union.v(), cx, cond);
        }
        else
        {

            //do renaming work
            gld visitor = new gld(
                this, b, cx, cond);
            visitor.e(query);

            otb select = (otb)query;
            if (select.s() == null)
            {
                return;
            }

            ttb current = anonymizeAlias(select.s());

            gsb next = current.e();

            while (next != null)
            {
                ttb nextNext = next.c();

                ttb nextNextCA =
                    anonymizeAlias(nextNext);

                if (nextNext != nextNextCA)
                {
                    current = eld.a(current,
                        next, new gsb(next.a(), nextNextCA, next.d(),
                        next.e(), next.f()));
                }

                next = nextNextCA.e();
            }

            select.b(current);
        }
    }

    /*
     * To anonymize alias name if can
     */
    private ttb anonymizeAlias(ttb candidate)
    {
        if (candidate.p() && !kpc.a(candidate.d()))
        {
            candidate = ttb.a(null, null, candidate.c()).a(
                "ANONYMOUSALIAS__" + candidate.d()).a(
                    candidate.e()).a((ttb)null).a(candidate.g()).a((wtb)
                            null).a((qrb)null).a((etb)null).a();
        }

        if (candidate.q() && !kpc.a(candidate.d()))
        {
            candidate = ttb.a(null, null, candidate.c()).a(
                "ANONYMOUSALIAS__" + candidate.d()).a(
                    candidate.e()).a(candidate.f()).a((jtb)null)
                    .a((wtb)null).a((qrb)null).a((etb)null).a();
        }

        return candidate;
    }
}
