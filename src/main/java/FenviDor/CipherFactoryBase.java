package FenviDor;

/**
 * Makes cipher contexts from a key and a MAC key of the sizes it allows.
 */
public abstract class CipherFactoryBase {
    protected CipherSpec[] keySizes;
    protected CipherSpec[] macKeySizes;
    protected int keySize;
    protected int macKeySize;
    protected int blockSize;
    protected int mode;
    protected int algorithm;
    protected byte[] key;
    protected byte[] macKey;

    public void setKey(byte[] key) throws CipherException {
        for (CipherSpec size : keySizes) {
            if (size.allows(key.length * 8)) {
                this.key = key.clone();
                return;
            }
        }
        throw new CipherException("A key of " + key.length * 8 + " bits is not allowed.");
    }

    public void setMacKey(byte[] macKey) {
        this.macKey = macKey.clone();
    }

    public abstract void generateKey() throws CipherException;

    public abstract void generateMacKey() throws CipherException;

    public abstract CipherContext createEncryptor(byte[] macKey, byte[] key) throws CipherException;

    public abstract CipherContext createDecryptor(byte[] macKey, byte[] key) throws CipherException;
}
