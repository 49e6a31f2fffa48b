/*
 * Declares the ten callbacks an archive event receiver implements, carrying entry and file
 * details, raw data, header bytes with flags, blocks with their offsets, progress, status,
 * warnings, errors and log text.
 */
package FenviDor;

/**
 * Event callbacks.
 */
public interface ArchiveEventListener
{
  void onFileInfo( String name, int index, String detail );
  void onEntry( String name, String path, boolean directory, long size, String comment );
  void onProgress( int percent );
  void onError( int code, String message );
  void onData( String name, byte[] data );
  void onWarning( int code, String message );
  void onHeader( byte[] header, String name, String type, String encoding, boolean[] flags );
  void onLog( String message );
  void onStatus( int status );
  void onBlock( int index, long offset, int length, byte[] data );
}
