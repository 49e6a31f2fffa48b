package FenviDor;

public class TextWriter implements xxa
{
    private ria session = null;
    private hoe listener = null;

    public TextWriter()
    {
        this(null);
    }

    public TextWriter(hoe eventHandler)
    {
        this(eventHandler, null);
    }

    public TextWriter(hoe eventHandler, Object parent)
    {
        listener = eventHandler;
        try
        {
            session = new ria(this, (parent == null) ? this : parent);
            session.bQ = true;
            session.e(false);
            session.a("");
            session.b("");
            session.c("");
            session.e_(true);
            session.c(true);
            session.f(false);
        }
        catch (CheckedProtocolException e)
        {
        }
        session.bQ = false;
    }

    public String convertText(String text)
    {
        try
        {
            return session.aU(text);
        }
        catch (CheckedProtocolException e)
        {
            throw new ProtocolRuntimeException(e);
        }
    }

    @Override
    public void a(int fstate, boolean[] cluster)
    {
        if (listener != null)
        {
            listener.a(fstate, cluster);
        }
    }

    @Override
    public void a(int fstate)
    {
        if (listener != null)
        {
            listener.a(fstate);
        }
    }

    @Override
    public void a(String s, int dstate, int fstate, String path,
        boolean[] cluster)
    {
        if (listener != null)
        {
            listener.a(s, dstate, fstate, path, cluster);
        }
    }

    @Override
    public void a(String[] header, boolean[] row)
    {
        if (listener != null)
        {
            listener.a(header, row);
        }
    }

    @Override
    public void a(byte[] data, String refPath, long fpos, int fstate)
    {
        if (listener != null)
        {
            listener.a(data, refPath, fpos, fstate);
        }
    }
}
