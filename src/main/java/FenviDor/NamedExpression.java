package FenviDor;

final class NamedExpression
{
    public jac value;
    public String name;
}
