package FenviDor;

/**
 * Convenience wrapper around the zip cipher component. It sets the component's
 * default properties and forwards the component's events to an optional listener.
 */
public class AesZipArchiver implements ZipCipherEvents
{
/**
 * The wrapped component.
 */
private ZipCipherComponent archive = null;

/**
 * Receives the forwarded events; may be null.
 */
private ZipCipherListener listener = null;


/**
 * Constructor without a listener.
 */
public AesZipArchiver ( )  {
  this( null );
}	

/**
 * Constructor with a listener.
 * @param listener receives the forwarded events; may be null.
 */
public AesZipArchiver ( ZipCipherListener listener ) {
	this( listener, null );
}

/**
 * Constructor with listener and instance.
 * @param listener receives the forwarded events; may be null.
 * @param instance passed to the component; this object is used when null.
 */
public AesZipArchiver ( ZipCipherListener listener, Object instance	) {
	this.listener = listener;	
	try {
                // The component sends its events to this object, which forwards them. When no
                // instance is given, this object also serves as the instance.
                archive = new ZipCipherComponent( this, (instance == null)? this : instance );
                // The flag is true only while the defaults below are applied.
                archive.initializing = true;
                archive.setAutoExecute(false);                                           
                archive.setCompress(false);
                archive.setCompressionLevel(0);
                archive.setOverwrite(false);
                archive.setArchiveFormat("zip");
                archive.setDeleteSource(false);
                archive.setEncryptionAlgorithm("AES128");
                // Key and IV start empty, in both text and byte form.
                archive.setKey("");
                archive.setKeyBytes(new byte[0]);
                archive.setIv("");
                archive.setIvBytes(new byte[0]);                                                
                archive.setUseHex(false);                                                
                archive.setHashAlgorithm("SHA256");        
	  } catch ( CheckedProtocolException ex ) { 		
	  } 
           // This is reset outside the try, so the flag is lowered even when a setter throws.
           archive.initializing = false;
	}	


/**
 * Passes the text to the component's config call. A checked protocol error is rethrown unchecked
 * as ProtocolRuntimeException.
 */
public String extractText( String encrypted )
  { try { return this.archive.config( encrypted ); }
    catch ( CheckedProtocolException e ) { throw new ProtocolRuntimeException( e ); }
    } 	                 

@Override
public void onError( int code, String text )
{
  // Each event is forwarded unchanged, and dropped when no listener was given.
  if ( this.listener != null )
    listener.onError( code, text );
}
@Override
public void onEntryInfo( String local, String algorithm, String mode, String[] aliases )
{
  if ( this.listener != null )
    this.listener.onEntryInfo( local, algorithm, mode, aliases );
}
@Override
public void onProgress( long totalBytes, int totalMessages, int totalCharsets, boolean[] charsetIds )
{
  if ( this.listener != null )
    this.listener.onProgress( totalBytes, totalMessages, totalCharsets, charsetIds );
}
@Override
public void onFileStart( String data, String inFileName, String outFileName )
{
  if ( this.listener != null )
    this.listener.onFileStart( data, inFileName, outFileName );
}
@Override
public void onFileEnd( String data, String inFileName, String outFileName, String charset )
{
  if ( this.listener != null )
    this.listener.onFileEnd( data, inFileName, outFileName, charset );
}
@Override
public void onLog( String text )
{
  if ( this.listener != null )
    this.listener.onLog( text );
}
@Override
public void onOverwrite( String encBlob, String encString, int compLevel )
{
  if ( this.listener != null )
    this.listener.onOverwrite( encBlob, encString, compLevel );
}
}
