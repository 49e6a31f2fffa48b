package FenviDor;

public class LogWriter implements gwa
{
    private fda session = null;
    private hne listener = null;

    public LogWriter()
    {
        this(null);
    }

    public LogWriter(hne eventHandler)
    {
        this(eventHandler, null);
    }

    public LogWriter(hne eventHandler, Object parent)
    {
        listener = eventHandler;
        try
        {
            session = new fda(this, (parent == null) ? this : parent);
            session.bQ = true;
            session.e(false);
            session.am("");
            session.e_("");
            session.y(0);
            session.z(0);
            session.a_("");
            session.F("");
            session.l(3);
            session.I(0);
            session.i(60);
            session.b(0L);
            session.E("");
        }
        catch (CheckedProtocolException e)
        {
        }
        session.bQ = false;
    }

    public void addLine(String line)
    {
        try
        {
            session.a(new ClientCommand(line));
        }
        catch (CheckedProtocolException e)
        {
            throw new ProtocolRuntimeException(e);
        }
    }

    public void addCommand(int cbytes, String fpath, String dest,
        String qfilter)
    {
        try
        {
            session.a(new ClientCommand(cbytes, fpath, dest, qfilter));
        }
        catch (CheckedProtocolException e)
        {
            throw new ProtocolRuntimeException(e);
        }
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
    public void a(int fstate, String error)
    {
        if (listener != null)
        {
            listener.a(fstate, error);
        }
    }

    @Override
    public void a(String name, int cbytes, String fpath)
    {
        if (listener != null)
        {
            listener.a(name, cbytes, fpath);
        }
    }

    @Override
    public void b(int cbytes, String fpath)
    {
        if (listener != null)
        {
            listener.b(cbytes, fpath);
        }
    }

    @Override
    public void b(int cbytes)
    {
        if (listener != null)
        {
            listener.a(cbytes);
        }
    }

    @Override
    public void c(int cbytes, String fpath)
    {
        if (listener != null)
        {
            listener.c(cbytes, fpath);
        }
    }

    @Override
    public void a(String s, String path)
    {
        if (listener != null)
        {
            listener.a(s, path);
        }
    }

    @Override
    public void a(int cbytes, String fpath, String dest)
    {
        if (listener != null)
        {
            listener.a(cbytes, fpath, dest);
        }
    }

    @Override
    public void a(String type, boolean[] flags)
    {
        if (listener != null)
        {
            listener.a(type, flags);
        }
    }

    @Override
    public void a(String text, String value, String fstate, String path, String qfilter, boolean type)
    {
        if (listener != null)
        {
            listener.a(text, value, fstate, path, qfilter, type);
        }
    }

    @Override
    public void a(byte[] data, String data0, String id, String text, boolean[] flags)
    {
        if (listener != null)
        {
            listener.a(data, data0, id, text, flags);
        }
    }

    @Override
    public void b_(String text)
    {
        if (listener != null)
        {
            listener.a(text);
        }
    }

    @Override
    public void a(int cbytes)
    {
        if (listener != null)
        {
            listener.b(cbytes);
        }
    }

    @Override
    public void b(String s, int cbytes, String fpath)
    {
        if (listener != null)
        {
            listener.b(s, cbytes, fpath);
        }
    }

    @Override
    public void a(int cbytes, long fpos, int fstate, byte[] status)
    {
        if (listener != null)
        {
            listener.a(cbytes, fpos, fstate, status);
        }
    }
}
