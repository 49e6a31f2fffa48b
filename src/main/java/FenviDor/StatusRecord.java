package FenviDor;

import java.util.Objects;

public class StatusRecord extends via
{
    qxa ref = null;
    String label = "";
    String text = "";
    int count = 0;
    String title = "";
    String suffix = "";
    int index = 0;
    String message = "Available.";
    dka source = null;

    public StatusRecord(dka source)
    {
        super();
        title = "";
        ref = null;
        text = "";
        label = "";
        count = 0;
        this.source = source;
    }

    public StatusRecord()
    {
        this(null);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof StatusRecord)
        {
            return Objects.equals(ref, ((StatusRecord)obj).ref);
        }
        if (obj instanceof qxa)
        {
            return Objects.equals(ref, obj);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return super.hashCode();
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }
}
