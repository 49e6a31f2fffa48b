package FenviDor;

import javax.net.ssl.SSLSocket;

/**
 * This class represents a TLS client. The communication between server and client
 * is event based. All server responses come back via the methods defined in the
 * ClientCallbacks interface. The interface is implemented by an object passed as
 * argument in the constructor.
 */

public class TlsClient implements TlsEventListener
{
    private TlsEngine engine = null;
    private ClientCallbacks listener = null;

    /**
     * This constructor creates a TLS client without a listener
     * and no default object to be associated with the TLS engine
     * instance created by the client.
     */
    public TlsClient()
    {
        this(null);
    }

    /**
     * This constructor creates a TLS client with the specified listener
     * and no default object provided.
     * @param listener The listener to which to send events.
     */
    public TlsClient(ClientCallbacks listener)
    {
        this(listener, null);
    }

    /**
     * This constructor creates a TLS client with the specified listener
     * and object to associate with the TLS engine instance.
     * @param listener The listener to which to send events.
     * @param obj The default object to be associated with the TLS engine.
     */
    public TlsClient(ClientCallbacks listener, Object obj)
    {
        this.listener = listener;

        try
        {
            engine = new TlsEngine(this, ((obj == null) ? this : obj));

            /* Set while the engine is being configured. */
            engine.configuring = true;

            engine.setVerbose(false);
            engine.setSessionData(new byte[0]);
            engine.setKeepAlive(false);
            engine.setAutoFlush(true);
            engine.setPort(0);
            engine.setHost("");
            engine.setMode(0);
            engine.setTimeout(0);
            engine.setRetryCount(3);
            engine.setIdleTimeout(60);
        }
        catch (CheckedProtocolException proEx)
        {
        }

        engine.configuring = false;
    }

    public void write(String data)
    {
        try
        {
            engine.send(new ClientCommand(data));
        }
        catch (CheckedProtocolException proEx)
        {
            throw new ProtocolRuntimeException(proEx);
        }
    }

    public void sendFrame(int frameType, String headers, String dataFormat, String payload)
    {
        try
        {
            engine.send(new ClientCommand(frameType, headers, dataFormat, payload));
        }
        catch (CheckedProtocolException proEx)
        {
            throw new ProtocolRuntimeException(proEx);
        }
    }

    public void setTimeout(int timeout)
    {
        try
        {
            engine.setTimeout(timeout);
        }
        catch (CheckedProtocolException proEx)
        {
            throw new ProtocolRuntimeException(proEx);
        }
    }

    public SSLSocket getSocket()
    {
        return engine.getSocket();
    }

    public String readLine(String destination)
    {
        try
        {
            return engine.readLine(destination);
        }
        catch (CheckedProtocolException proEx)
        {
            throw new ProtocolRuntimeException(proEx);
        }
    }

    @Override
    public void onMessage(int id, String text)
    {
        if (listener != null)
        {
            listener.onMessage(id, text);
        }
    }

    @Override
    public void onResponse(String command, int code, String text)
    {
        if (listener != null)
        {
            listener.onResponse(command, code, text);
        }
    }

    @Override
    public void onDataReceived(byte[] buf, boolean lastChunk)
    {
        if (listener != null)
        {
            listener.onDataReceived(buf, lastChunk);
        }
    }

    @Override
    public void onInfo(int frameType, String infoText)
    {
        if (listener != null)
        {
            listener.onInfo(frameType, infoText);
        }
    }

    @Override
    public void onError(int code, String msg)
    {
        if (listener != null)
        {
            listener.onError(code, msg);
        }
    }

    @Override
    public void onDisconnected()
    {
        if (listener != null)
        {
            listener.onDisconnected();
        }
    }

    @Override
    public void onTrace(byte[] info, String processID, String threadID, String typeName, boolean[] ctl)
    {
        if (listener != null)
        {
            listener.onTrace(info, processID, threadID, typeName, ctl);
        }
    }

    @Override
    public void onText(String data)
    {
        if (listener != null)
        {
            listener.onText(data);
        }
    }
}
