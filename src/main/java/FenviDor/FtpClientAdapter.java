package FenviDor;

/**
 * This class wraps the FTP client and reveals necessary methods to resolve paths.  
 */
public class FtpClientAdapter implements FtpEventSink {
	/** The client that resolves paths. */
	private FtpClient client = null;
	/** The progress listener that gets events. */
	private ProgressListener listener = null;
	
	/** Create the adapter with an empty progress listener. */
	public FtpClientAdapter() {
		this(null);
	}
	/** Create the adapter with the given progress listener. */
	public FtpClientAdapter(ProgressListener aListener) {
		this(aListener, null);
	}
	/** Build the instance with a listener and client owner. */
	public FtpClientAdapter(ProgressListener aListener, Object aClientOwner) {
		// With a null listener, progress events are dropped.
		this.listener = aListener;
		try {
			// A null owner makes this adapter the owner, and the adapter always receives the
			// client's events.
			this.client = new FtpClient(this, aClientOwner == null ? this : aClientOwner);
			// Defaults are applied with configuring set. A CheckedProtocolException from a setter
			// is swallowed and skips the setters after it.
			this.client.configuring = true;
			this.client.setDebug(false);
			this.client.setUser("");
			this.client.setCipher("");
			this.client.setRemoteHost("");
			this.client.setRemotePort(0);
			// Permissions are passed as the octal text "0755", not as a number.
			this.client.setFilePermissions("0755");
			this.client.setOverwrite(false);
			this.client.setTransferMode(1);
		} catch (CheckedProtocolException ex) {
		}
		// Cleared even after a swallowed exception.
		this.client.configuring = false;
	}

	/**
	 * Method resolve.
	 * @param aValue String value
	 * @return String
	 */
	public String resolve(String aValue) {
		try {
			// Checked client failures are rethrown as ProtocolRuntimeException.
			return this.client.resolvePath(aValue);
		} catch (CheckedProtocolException ex) {
			throw new ProtocolRuntimeException(ex);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onProgress(int aValue) {
		if (this.listener != null) {
			this.listener.onProgress(aValue);
		}
	}

}
