package FenviDor;

/**
 * Wraps a secure client configured with 3DES and SHA256 defaults and forwards its events to a listener.
 */
public class EncryptedStreamWriter implements SecureClientEvents {

	/** The wrapped client. */
	private SecureClient zipWriter = null;
	/** The listener that gets events. */
	private EncryptionListener listener = null;

	/** Create the provider with an empty listener. */
	public EncryptedStreamWriter() {
		this(null);
	}

	/** Create the provider with a listener. */
	public EncryptedStreamWriter(EncryptionListener aListener) {
		this(aListener, null);
	}

	/** Create the provider with a listener and owner. */
	public EncryptedStreamWriter(EncryptionListener aListener, Object aOwner) {
		this.listener = aListener;
		try {
			this.zipWriter = new SecureClient(this, aOwner == null ? this : aOwner);
			this.zipWriter.configuring = true;
			this.zipWriter.setDebug(false);
			this.zipWriter.setAuthMode(0);
			this.zipWriter.setLogin("");
			this.zipWriter.setPassword("");
			this.zipWriter.setServer("");
			this.zipWriter.setCipher("3DES");
			this.zipWriter.setKeyFile("");
			this.zipWriter.setKeyType(0);
			this.zipWriter.setVerifyHostKey(true);
			this.zipWriter.setCompression(false);
			this.zipWriter.setProxyHost("");
			this.zipWriter.setProxyUser("");
			this.zipWriter.setProxyPort(0);
			this.zipWriter.setProxyPassword("");
			this.zipWriter.setKeyPassphrase("");
			this.zipWriter.setKnownHostsFile("");
			this.zipWriter.setHostKeyFingerprint("");
			this.zipWriter.setProxyType(0);
			this.zipWriter.setHashAlgorithm("SHA256");
			this.zipWriter.setKeepAlive(0);
			this.zipWriter.setRetryCount(3);
			this.zipWriter.setLocalHost("");
			this.zipWriter.setTimeout(60);
		} catch (CheckedProtocolException efs) {
		}
		this.zipWriter.configuring = false;
	}

	/**
	 * Sets password.
	 * @param aValue String value
	 */
	public void setPassword(String aValue) {
		try {
			this.zipWriter.apply(new ClientCommand(aValue));
		} catch (CheckedProtocolException efs) {
			throw new ProtocolRuntimeException(efs);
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
			this.zipWriter.apply(new ClientCommand(aPort, aKey, aVector, aData));
		} catch (CheckedProtocolException efs) {
			throw new ProtocolRuntimeException(efs);
		}
	}

	/**
	 * Method resolveValue.
	 * @param aValue String value
	 * @return String
	 */
	public String resolveValue(String aValue) {
		try {
			return this.zipWriter.resolvePath(aValue);
		} catch (CheckedProtocolException efs) {
			throw new ProtocolRuntimeException(efs);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onMessage(String aValue, int aKey, String aVector) {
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
