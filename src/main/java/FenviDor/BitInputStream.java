package FenviDor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads bytes from a bit stream, eight bits at a time.
 */
class BitInputStream extends InputStream
{
    private gxa source = null;
    private ixa closer = null;

    public BitInputStream(gxa source, ixa closer)
    {
        this.source = source;
        this.closer = closer;
    }

    @Override
    public int read()
        throws IOException
    {
        if (source.d())
        {
            closer.a();
        }
        return source.c(8);
    }
    
}
