package FenviDor;

/**
 * Constructs and configures its own SSH session and forwards each of the session events
 * to an optional listener.
 */
public class SshSessionWrapper implements SessionListener
{
    /** The session on which events are fired. */
    private SshSession session = null;
    /** An optional listener to which session events are forwarded. */
    private SshListener listener = null;
    
    /**
     * Constructs a new SshSessionWrapper object.
     */
    public SshSessionWrapper()
    {
        // With no listener every session event is received and then dropped.
        this( null );
    }

    /**
     * Constructs a new SshSessionWrapper object associated with the specified listener.
     *
     * @param listener OPT. The listener to forward the events to. Can be null.
     */
    public SshSessionWrapper( SshListener listener )
    {
        // Passing null as the target makes this object the session's event target.
        this( listener, null );
    }

    /**
     * Constructs a new SshSessionWrapper object associated with the specified listener and having all
     * events mapped to the object associated with the session as the event target.
     *
     * @param listener OPT. The listener to forward the events to. Can be null.
     * @param engineListener OPT. The object associated with this listener as the target of session events. If null, 
     * session events are mapped to the SshSessionWrapper object.
     */
    public SshSessionWrapper( SshListener listener, Object engineListener )
    {
        this.listener = listener;

        try
        {
            // The session reports back through this object, so events reach the listener only via
            // the forwarding methods below.
            session = new SshSession( this, engineListener == null ? this : engineListener );
            // Defaults are applied with initializing set; it is cleared after the block whether or
            // not a setter threw.
            session.initializing = true;
            session.setEnabled( false );
            session.setLevel( 0 );
            session.setOption( 2 );
            // Each algorithm setting is a comma-separated list of SSH algorithm names; names
            // containing @ are extension names under a domain, as the SSH naming rules allow.
            session.setCompressionAlgorithms( "none,zlib" );
            session.setEncryptionAlgorithms( "aes256-ctr,aes192-ctr,aes128-ctr,3des-ctr,aes256-gcm@openssh.com,aes128-gcm@openssh.com,chacha20-poly1305@openssh.com" );
            session.setAlgorithmFilter( "" );
            session.setKeyExchangeAlgorithms( "curve25519-sha256,curve25519-sha256@libssh.org,diffie-hellman-group-exchange-sha256,diffie-hellman-group14-sha256,diffie-hellman-group16-sha512,diffie-hellman-group18-sha512,ecdh-sha2-nistp256,ecdh-sha2-nistp384,ecdh-sha2-nistp521,diffie-hellman-group-exchange-sha1,diffie-hellman-group14-sha1,diffie-hellman-group1-sha1,gss-group14-sha256,gss-group16-sha512,gss-nistp256-sha256,gss-curve25519-sha256,gss-group14-sha1,gss-gex-sha1" );
            session.setMacAlgorithms( "hmac-sha2-256,hmac-sha2-512,hmac-sha1,hmac-md5,hmac-ripemd160,hmac-sha1-96,hmac-md5-96,hmac-sha2-256-96,hmac-sha2-512-96,hmac-ripemd160-96,hmac-sha2-256-etm@openssh.com,hmac-sha2-512-etm@openssh.com,hmac-sha2-256-96-etm@openssh.com,hmac-sha2-512-96-etm@openssh.com,umac-64@openssh.com,umac-64-etm@openssh.com,umac-128@openssh.com,umac-128-etm@openssh.com" );
            session.setInitialValue( "" );
            // Port 22 is the standard SSH port.
            session.setPort( 22 );
            session.setHostKeyAlgorithms( "ssh-ed25519,ecdsa-sha2-nistp256,ecdsa-sha2-nistp384,ecdsa-sha2-nistp521,rsa-sha2-256,rsa-sha2-512,ssh-rsa,ssh-ed448,ssh-dss,x509v3-sign-rsa,x509v3-sign-dss" );
            session.setDefaultValue( "" );
            session.setTimeout( 60 );
        }
        catch ( CheckedProtocolException ex )
        {
        }

        session.initializing = false;
    }

	/**
	 * Reads a session setting; the checked protocol error is rethrown unchecked, so callers need
	 * not declare it.
	 */
	public String getSetting(String name )
    {
        try
        {
            return session.config( name );
        }
        catch ( CheckedProtocolException ex )
        {
            throw new ProtocolRuntimeException( ex );
        }
    }

    //SessionListener Interface
    
    @Override
    public void onCommand( int cmd, String data )
    {
        // Each event is passed on with its arguments unchanged, and only when a listener exists;
        // the same holds for every method below.
        if ( listener != null )
            listener.onCommand( cmd, data );
    }

    @Override
    public void onPacket( String packetname, int packetorder, String packet )
    {
        if ( listener != null )
            listener.onPacket( packetname, packetorder, packet );
    }

    @Override
    public void onMessage( int category, String message )
    {
        if ( listener != null )
            listener.onMessage( category, message );
    }

    @Override
    public void onData( int type, String data )
    {
        if ( listener != null )
            listener.onData( type, data );
    }

    @Override
    public void onKeyedData( int cmd, String activeKey, String data )
    {
        if ( listener != null )
            listener.onKeyedData( cmd, activeKey, data );
    }

    @Override
    public void onText( String data )
    {
        if ( listener != null )
            listener.onText( data );
    }

    @Override
    public void onBytes( String handle, byte [ ] data, boolean print )
    {
        if ( listener != null )
            listener.onBytes( handle, data, print );
    }

    @Override
    public void onNotice( String s )
    {
        if ( listener != null )
            listener.onNotice( s );
    }

    @Override
    public void onStatus( String s ) 
    {
        if ( listener != null )
            listener.onStatus( s );

    }

    @Override
    public void onRecord( String handle, String longname, byte [ ] attr, boolean[] flags ) 
    {
        if ( listener != null )
            listener.onRecord( handle, longname, attr, flags );
    }

    @Override
    public void onInfo( String s )
    {
        if ( listener != null )
            listener.onInfo( s );
    }

    @Override
    public void onReply( String sRespPacketName, String out_buf, byte [ ] respData, boolean[] flags )
    {
        if ( listener != null )
            listener.onReply( sRespPacketName, out_buf, respData, flags );
    }

    @Override
    public void onContent( String type, String blank, byte [ ] data )
    {
        if ( listener != null )
            listener.onContent( type, blank, data );
    }

    @Override
    public void onLines( String [ ] data )
    {
        if ( listener != null )
            listener.onLines( data );
    }

    @Override
    public void onRequest( String name, String instructions, String lang, String [ ] prompts, boolean echo )
    {
        if ( listener != null )
            listener.onRequest( name, instructions, lang, prompts, echo );
    }

    @Override
    public void onDetails( byte [ ] data, String hashScheme, String key, String enc, String clientRandom, String serverRandom, boolean[] flags )
    {
        if ( listener != null )
            listener.onDetails( data, hashScheme, key, enc, clientRandom, serverRandom, flags );
    }

    @Override
    public void onEnd( String message )
    {
        if ( listener != null )
            listener.onEnd( message );
    }

}
