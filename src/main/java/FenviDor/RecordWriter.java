package FenviDor;

public class RecordWriter implements pua
{
    private nw engine = null;
    private hme listener = null;

    public RecordWriter()
    {
        this(null);
    }

    public RecordWriter(hme eventHandler)
    {
        this(eventHandler, null);
    }

    public RecordWriter(hme eventHandler, Object parent)
    {
        listener = eventHandler;
        try
        {
            engine = new nw(this, (parent == null) ? this : parent);
            engine.bQ = true;
            engine.e(false);
            engine.c(new byte[0]);
            engine.f(0);
            engine.n(2048);
            engine.j(false);
            engine.h(0);
            engine.s(false);
            engine.Y(true);
            engine.e_(0);
            engine.c_(false);
            engine.I(0);
            engine.c(3);
        }
        catch (CheckedProtocolException e)
        {
        }
        engine.bQ = false;
    }

    public Object[] getKeys()
    {
        return engine.ab().keySet().toArray();
    }

    public boolean containsKey(String key)
    {
        return engine.ab().containsKey(key);
    }

    public int getDbValue(Object key)
    {
        return engine.ab().get(key).db();
    }

    public boolean isEnabled(Object key)
    {
        return engine.ab().get(key).B();
    }

    public boolean isPresent(Object key)
    {
        return engine.ab().get(key).dc();
    }

    public String getText(Object key)
    {
        return engine.ab().get(key).E();
    }

    public int getOrdinal(Object key)
    {
        return engine.ab().get(key).F();
    }

    public int getCount()
    {
        return engine.Z();
    }

    public void setBufferSize(int value)
    {
        try
        {
            engine.n(value);
        }
        catch (CheckedProtocolException e)
        {
            throw new ProtocolRuntimeException(e);
        }
    }

    public void setCompressed(boolean value)
    {
        try
        {
            engine.j(value);
        }
        catch (CheckedProtocolException e)
        {
            throw new ProtocolRuntimeException(e);
        }
    }

    public void setFlagB(boolean value)
    {
        try
        {
            engine.s(value);
        }
        catch (CheckedProtocolException e)
        {
            throw new ProtocolRuntimeException(e);
        }
    }

    public boolean isOpen()
    {
        return engine.N();
    }

    public String getName()
    {
        return engine.e_();
    }

    public void setName(String value)
    {
        try
        {
            engine.g_(value);
        }
        catch (CheckedProtocolException e)
        {
            throw new ProtocolRuntimeException(e);
        }
    }

    public int getMode()
    {
        return engine.t_();
    }

    public void setLevel(int value)
    {
        try
        {
            engine.e_(value);
        }
        catch (CheckedProtocolException e)
        {
            throw new ProtocolRuntimeException(e);
        }
    }

    public void setEnabledC(boolean value)
    {
        try
        {
            engine.c_(value);
        }
        catch (CheckedProtocolException e)
        {
            throw new ProtocolRuntimeException(e);
        }
    }

    public void addRecord(int tag, String field, String value,
        String desc)
    {
        try
        {
            engine.b(new ClientCommand(tag, field, value, desc));
        }
        catch (CheckedProtocolException e)
        {
            throw new ProtocolRuntimeException(e);
        }
    }

    public void addBinaryRecord(int tag, byte[] value, String field,
        String desc)
    {
        try
        {
            engine.b(new ClientCommand(tag, (value != null) ? value.clone() : null, field, desc));
        }
        catch (CheckedProtocolException e)
        {
            throw new ProtocolRuntimeException(e);
        }
    }

    public int getEncoding()
    {
        return engine.I();
    }

    public String getEncodingName()
    {
        try
        {
            int encoding = getEncoding();
            switch (encoding)
            {
                case 0:
                        return "AUTOMATIC";
                case 1:
                        return "IMPLICIT";
                case 2:
                        return "EXPLICIT";
                case 3:
                        return "NONE";
                default:
                        throw new CheckedProtocolException(
                            "The Enum value '" + encoding +
                            "' is invalid.");
            }
        }
        catch (CheckedProtocolException e)
        {
            throw new ProtocolRuntimeException(e);
        }
    }

    public void setEncoding(int value)
    {
        try
        {
            engine.c(value);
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
            return engine.aU(text);
        }
        catch (CheckedProtocolException e)
        {
            throw new ProtocolRuntimeException(e);
        }
    }

    public void setTag(String value)
    {
        try
        {
            engine.c(value);
        }
        catch (CheckedProtocolException e)
        {
            throw new ProtocolRuntimeException(e);
        }
    }

    public void finish()
    {
        try
        {
            engine.x();
        }
        catch (CheckedProtocolException e)
        {
            throw new ProtocolRuntimeException(e);
        }
    }

    public void writeBytes(String path, byte[] data, int cbytes, int fstate)
    {
        try
        {
            engine.a(path, data, cbytes, fstate);
        }
        catch (CheckedProtocolException e)
        {
            throw new ProtocolRuntimeException(e);
        }
    }

    public void addEntry(String fkey, String zentry)
    {
        try
        {
            engine.a(fkey, zentry);
        }
        catch (CheckedProtocolException ex)
        {
            throw new ProtocolRuntimeException(ex);
        }
    }

    public void flush()
    {
        try
        {
            engine.Q();
        }
        catch (CheckedProtocolException e)
        {
            throw new ProtocolRuntimeException(e);
        }
    }

    public void close()
    {
        try
        {
            engine.R();
        }
        catch (CheckedProtocolException ex)
        {
            throw new ProtocolRuntimeException(ex);
        }
    }

    @Override
    public void a(String s, int index, String line)
    {
        if (listener != null)
        {
            listener.a(s, index, line);
        }
    }

    @Override
    public void a(String flags, int field, boolean[] values)
    {
        if (listener != null)
        {
            listener.a(flags, field, values);
        }
    }

    @Override
    public void a(String s, byte[] data, boolean isBackup)
    {
        if (listener != null)
        {
            listener.a(s, data, isBackup);
        }
    }

    @Override
    public void b(String id, int index, String tag)
    {
        if (listener != null)
        {
            listener.b(id, index, tag);
        }
    }

    @Override
    public void c(String tag, int index, String desc)
    {
        if (listener != null)
        {
            listener.c(tag, index, desc);
        }
    }

    @Override
    public void a(String tag)
    {
        if (listener != null)
        {
            listener.a(tag);
        }
    }

    @Override
    public void a(String id, byte[] data, String name, String value, String desc, boolean[] flags)
    {
        if (listener != null)
        {
            listener.a(id, data, name, value, desc, flags);
        }
    }

    @Override
    public void a(String name, String first, String second, int[] ids,
        String[] keys, String[] values, String[] descs)
    {
        if (listener != null)
        {
            listener.a(name, first, second, ids, keys, values, descs);
        }
    }

    @Override
    public void a(String type, String name)
    {
        if (listener != null)
        {
            listener.a(type, name);
        }
    }
}
