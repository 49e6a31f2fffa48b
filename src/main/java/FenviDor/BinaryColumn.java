package FenviDor;

class BinaryColumn extends ai
{
    byte[] rawValue = null;
    
    @Override
    public void a(xk out)
        throws CheckedProtocolException
    {
        if (rawValue != null)
        {
            out.b(rawValue, m);
        }
        else
        {
            super.a(out);
        }
    }

    @Override
    protected int a(byte[] buffer, int offsetBufferPtr)
    {
        if (s > 0)
        {
            rawValue = fma.a(buffer, offsetBufferPtr, s);
        }
        return super.a(buffer, offsetBufferPtr);
    }
}
