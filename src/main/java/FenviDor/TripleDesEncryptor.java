/*
 * Wraps a TripleDesComponent and passes itself as the component's event sink, so the four events
 * it overrides reach an optional TripleDesListener. The constructors chain down to the
 * three-argument form, which sets the component's defaults with initializing held true and clears
 * the flag afterwards. decryptString hands its input to the component's config and rethrows
 * checked protocol errors as unchecked ones.
 */
package FenviDor;

/**
 * Convenience wrapper around the Triple DES component. It sets the component's
 * default properties and forwards the component's events to an optional listener.
 */
public class TripleDesEncryptor implements TripleDesEvents
{
/**
 * Triple Des Implementation.
 */
private TripleDesComponent encryptor = null;

/**
 * Receives the forwarded events; may be null.
 */
private TripleDesListener listener = null;

/**
 * Constructor.
 */
public TripleDesEncryptor ()  {
  this( null );
}	
/**
 * Constructor with listener.
 */
public TripleDesEncryptor ( TripleDesListener listener ) {
	this( listener, null );
}
/**
 * Constructor with listener and instance.
 */
public TripleDesEncryptor ( TripleDesListener listener, Object instance ) {
	this.listener = listener;	
	try {
            // When no instance is given, this wrapper is passed as the component's second argument
            // as well.
            encryptor = new TripleDesComponent( this, ( instance == null )? this : instance ); 
            // Set before the defaults and reset after the try block, so the flag is cleared even
            // when a setter throws CheckedProtocolException.
            encryptor.initializing = true;
            encryptor.setUseHex( false );
            
            encryptor.setAlgorithm( "3DES" );
            encryptor.setHashAlgorithm( "sha256" );
            encryptor.setDigestName( "sha-256" );
            encryptor.setKey( "" );
            encryptor.setKeyFormat( 0 );
            encryptor.setIv( "" );
	  } catch ( CheckedProtocolException ex ) { 		
	  } 
           encryptor.initializing = false;
	}	


public String decryptString( String encrypted )
  { try { return encryptor.config( encrypted ); }
    catch ( CheckedProtocolException e ) { throw new ProtocolRuntimeException( e ); }
    } 	                 

@Override
public void onStatus( String local, String algorithm )
{
  // Each forwarder does nothing when no listener was supplied.
  if ( this.listener != null )
    listener.onStatus( local, algorithm );
}
@Override
public void onDigest( String encValue, String originalValue, String algorithm, String mdUtility )
{
  if ( this.listener != null )
    this.listener.onDigest( encValue, originalValue, algorithm, mdUtility );
}
@Override
public void onDigestBytes( String checksum, String originalData, String algorithm, byte[] mdUtility )
{
  if ( this.listener != null )
    this.listener.onDigestBytes( checksum, originalData, algorithm, mdUtility );
}
@Override
public void onOptions( String type, String[] values, String compValue, boolean[] reqParams )
{
  if ( this.listener != null )
    this.listener.onOptions( type, values, compValue, reqParams );
}

}
