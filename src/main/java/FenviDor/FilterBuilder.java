package FenviDor;

class FilterBuilder extends FilterNode
{
    public FilterBuilder()
    {
        b(i(40L));
        e(192);
    }

    public void addString(String value)
    {
        a(d(value), 0);
    }

    public void addLong(long value)
    {
        a(h(value), 1);
    }

    public void addSelector(String property)
    {
        a(buildSelector(property), 7);
    }

    public void addSessionFilter(String property)
    {
        a(buildSessionFilter(property), 7);
    }

    private FilterNode buildSelector(String column)
    {
        FilterNode selector = new FilterNode();
        selector.e(193);

        FilterNode name = e("selector");
        selector.a(name, 0);

        FilterNode value = d(column);
        value.b(i(77567109365764L));
        selector.a(value, 1);

        return selector;
    }

    private FilterNode buildSessionFilter(String property)
    {
        FilterNode sessionFilter = new FilterNode();
        sessionFilter.e(193);

        FilterNode name = e("com.microsoft:session-filter");
        sessionFilter.a(name, 0);

        FilterNode value = d(property);
        sessionFilter.a(value, 1);

        return sessionFilter;
    }
}
