package FenviDor;

public class ContextBase extends AbstractContext
{
    public ContextBase()
    {
        super();
    }

    public ContextBase(ContextConfig config)
    {
        super(config);
    }

}
