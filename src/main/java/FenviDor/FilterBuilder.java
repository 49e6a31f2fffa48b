package FenviDor;

class FilterBuilder extends FilterNode
{
    public FilterBuilder()
    {
        setDescriptor(wrapULong(40L));
        setTypeCode(LIST);
    }

    public void addString(String value)
    {
        setField(wrapString(value), 0);
    }

    public void addLong(long value)
    {
        setField(wrapLong(value), 1);
    }

    public void addSelector(String property)
    {
        setField(buildSelector(property), 7);
    }

    public void addSessionFilter(String property)
    {
        setField(buildSessionFilter(property), 7);
    }

    private FilterNode buildSelector(String column)
    {
        FilterNode selector = new FilterNode();
        selector.setTypeCode(MAP);

        FilterNode name = wrapSymbol("selector");
        selector.setField(name, 0);

        FilterNode value = wrapString(column);
        value.setDescriptor(wrapULong(77567109365764L));
        selector.setField(value, 1);

        return selector;
    }

    private FilterNode buildSessionFilter(String property)
    {
        FilterNode sessionFilter = new FilterNode();
        sessionFilter.setTypeCode(MAP);

        FilterNode name = wrapSymbol("com.microsoft:session-filter");
        sessionFilter.setField(name, 0);

        FilterNode value = wrapString(property);
        sessionFilter.setField(value, 1);

        return sessionFilter;
    }
}
