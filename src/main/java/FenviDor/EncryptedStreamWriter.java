package FenviDor;

/**
 * Wraps a secure client configured with 3DES and SHA256 defaults and forwards its events to a listener.
 */
public class EncryptedStreamWriter implements SecureClientEvents {

	/** The wrapped client. */
	private SecureClient client = null;
	/** The listener that gets events. */
	private EncryptionListener listener = null;

	/** Create the provider with an empty listener. */
	public EncryptedStreamWriter() {
		// With a null listener every event is dropped.
		this(null);
	}

	/** Create the provider with a listener. */
	public EncryptedStreamWriter(EncryptionListener aListener) {
		// A null owner makes this wrapper the client's owner.
		this(aListener, null);
	}

	/** Create the provider with a listener and owner. */
	public EncryptedStreamWriter(EncryptionListener aListener, Object aOwner) {
		this.listener = aListener;
		try {
			// The client gets this wrapper as its event sink, so its events come back through the
			// on* methods below.
			this.client = new SecureClient(this, aOwner == null ? this : aOwner);
			// Defaults are applied with configuring set. Any CheckedProtocolException from a
			// setter is swallowed, and the defaults after it are then not applied.
			this.client.configuring = true;
			this.client.setDebug(false);
			this.client.setAuthMode(0);
			this.client.setLogin("");
			this.client.setPassword("");
			this.client.setServer("");
			// The cipher and hash defaults are 3DES and SHA256. Host key verification is on, and
			// the retry count and timeout are 3 and 60.
			this.client.setCipher("3DES");
			this.client.setKeyFile("");
			this.client.setKeyType(0);
			this.client.setVerifyHostKey(true);
			this.client.setCompression(false);
			this.client.setProxyHost("");
			this.client.setProxyUser("");
			this.client.setProxyPort(0);
			this.client.setProxyPassword("");
			this.client.setKeyPassphrase("");
			this.client.setKnownHostsFile("");
			this.client.setHostKeyFingerprint("");
			this.client.setProxyType(0);
			this.client.setHashAlgorithm("SHA256");
			this.client.setKeepAlive(0);
			this.client.setRetryCount(3);
			this.client.setLocalHost("");
			this.client.setTimeout(60);
		} catch (CheckedProtocolException ex) {
		}
		// Reached even after a swallowed exception, so configuring is always cleared once the
		// client exists.
		this.client.configuring = false;
	}

	/**
	 * Sets password.
	 * @param aValue String value
	 */
	public void setPassword(String aValue) {
		try {
			// The password goes to the client as a command, not a setter; checked failures become
			// ProtocolRuntimeException.
			this.client.apply(new ClientCommand(aValue));
		} catch (CheckedProtocolException ex) {
			throw new ProtocolRuntimeException(ex);
		}
	}

	/**
	 * Method configureEncryption.
	 * @param aPort int
	 * @param aKey String
	 * @param aVector String
	 * @param aData String
	 */
	public void configureEncryption(int aPort, String aKey, String aVector, String aData) {
		try {
			// Port, key, vector and data go to the client together as one command; failures are
			// rethrown unchecked.
			this.client.apply(new ClientCommand(aPort, aKey, aVector, aData));
		} catch (CheckedProtocolException ex) {
			throw new ProtocolRuntimeException(ex);
		}
	}

	/**
	 * Method resolveValue.
	 * @param aValue String value
	 * @return String
	 */
	public String resolveValue(String aValue) {
		try {
			// Unchecked wrapping lets callers use this without declaring CheckedProtocolException.
			return this.client.resolvePath(aValue);
		} catch (CheckedProtocolException ex) {
			throw new ProtocolRuntimeException(ex);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onMessage(String aValue, int aKey, String aVector) {
		// Each event is forwarded only when a listener was given; otherwise it is dropped
		// silently.
		if (this.listener != null) {
			this.listener.onMessage(aValue, aKey, aVector);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onStatus(int aValue) {
		if (this.listener != null) {
			this.listener.onStatus(aValue);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onError(int aValue, String aVector) {
		if (this.listener != null) {
			this.listener.onError(aValue, aVector);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onLog(String aValue) {
		if (this.listener != null) {
			this.listener.onLog(aValue);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onWarning(int aValue, String aVector) {
		if (this.listener != null) {
			this.listener.onWarning(aValue, aVector);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onHostKey(byte[] aValue, String aKey, String aVector, String aData, boolean[] aConfiguration) {
		if (this.listener != null) {
			this.listener.onHostKey(aValue, aKey, aVector, aData, aConfiguration);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onBanner(String aValue) {
		if (this.listener != null) {
			this.listener.onBanner(aValue);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onProgress(int aValue) {
		if (this.listener != null) {
			this.listener.onProgress(aValue);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onTransfer(int aValue, long aVector, int aData, byte[] aConfiguration) {
		if (this.listener != null) {
			this.listener.onTransfer(aValue, aVector, aData, aConfiguration);
		}
	}

}
