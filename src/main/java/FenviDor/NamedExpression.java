package FenviDor;

final class NamedExpression
{
    public ColumnProvider provider;
    public String name;
}
