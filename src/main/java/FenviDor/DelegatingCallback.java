package FenviDor;

/**
 * Constructs its own protocol engine and forwards each of the listener events
 * to an optional handler.
 */
public class DelegatingCallback implements ProtocolEventListener
{
    /** The protocol engine on which events are fired. */
    private ProtocolEngine engine = null;
    /** An optional handler to which protocol engine events are forwarded. */
    private ProtocolEventHandler listener = null;
    
    /**
     * Constructs a new DelegatingCallback object.
     */
	public DelegatingCallback()
	{
        // With no handler every event is received and then dropped.
        this( null );
    }

    /**
     * Constructs a new DelegatingCallback object associated with the specified handler.
     *
     * @param listener OPT. The handler to forward the events to. Can be null.
     */
	public DelegatingCallback( ProtocolEventHandler listener )
    {
        // Passing null as the target makes this object the engine's event target.
        this( listener, null );
    }

    /**
     * Constructs a new DelegatingCallback object associated with the specified handler and having all
     * events mapped to the object associated with the engine as the event target.
     *
     * @param listener OPT. The handler to forward the events to. Can be null.
     * @param engineListener OPT. The object associated with this listener as the target of engine events. If null, 
     * engine events are mapped to the DelegatingCallback object.
     */
    public DelegatingCallback( ProtocolEventHandler listener, Object engineListener )
    {
        this.listener = listener;

        try
        {
            // The engine reports back through this object, so events reach the handler only via
            // the forwarding methods below.
            engine = new ProtocolEngine( this, engineListener == null ? this : engineListener );
            // Defaults are applied with initializing set; it is cleared after the block whether or
            // not a setter threw.
            engine.initializing = true;
            engine.setEnabled( false );
            engine.setMode( 0 );
            engine.setFlag( false );
            engine.setLevel( 0 );
            engine.setState( false );
        }
        catch ( CheckedProtocolException ex )
        {
        }

        engine.initializing = false;
	}
    
    /**
     * Reads a setting from the engine; the checked protocol error is rethrown unchecked, so
     * callers need not declare it.
     */
    public String getSetting( String name )
    {
        try
        {
            return engine.config( name );
        }
        catch ( CheckedProtocolException ex )
        {
            throw new ProtocolRuntimeException( ex );
        }
    }
    
    //Protocol Interface

    @Override
    public void onFlag( String key, boolean data )
    {
        // Each event is passed on with its arguments unchanged, and only when a handler exists;
        // the same rule holds for every method below.
        if ( listener != null )
            listener.onFlag( key, data );
    }

    @Override
    public void onFlags( String key, boolean [ ] data )
    {
        if ( listener != null )
            listener.onFlags( key, data );
    }

    @Override
    public void onValue( String key, int index, String data )
    {
        if ( listener != null )
            listener.onValue( key, index, data );
    }

    @Override
    public void onValues( String key, int index, boolean [ ] data )
    {
        if ( listener != null )
            listener.onValues( key, index, data );   
    }

    @Override
    public void onNamedValue( String key, int index, String data )
    {
        if ( listener != null )
            listener.onNamedValue( key, index, data );
    }

    @Override
    public void onText( String data )
    {
        if ( listener != null )
            listener.onText( data );
    }

    @Override
    public void onIndexedValue( String key, int index, String data )
    {
        if ( listener != null )
            listener.onIndexedValue( key, index, data );
    }

    @Override
    public void onTriple( String key, int index, String dataA, String dataB )
    {
        if ( listener != null )
            listener.onTriple( key, index, dataA, dataB );
    }

    @Override
    public void onBinary( String key, byte [ ] data, String dataA, String dataB, String dataC, boolean [ ] dataD )
    {
        if ( listener != null )
            listener.onBinary( key, data, dataA, dataB, dataC, dataD );
    }

    @Override
    public void onLargeEvent( String key, String dataA, String dataB, int [ ] dataC, String [ ] dataD, String [ ] dataE, String [ ] dataF )
    {
        if ( listener != null )
            listener.onLargeEvent( key, dataA, dataB, dataC, dataD, dataE, dataF );
    }

    @Override
    public void onPair( String key, String data )
    {
        if ( listener != null )
            listener.onPair( key, data );
    }

    @Override
    public void onNotice( String data )
    {
        if ( listener != null )
            listener.onNotice( data );
    }

    @Override
    public void onLongBinary( String key, long length, byte [ ] data )
    {
        if ( listener != null )
            listener.onLongBinary( key, length, data );
    }
}
