package FenviDor;

/**
 * Cipher factory that creates encryption and decryption contexts.
 */
public class BlockCipherFactory extends CipherFactoryBase
{

    /** The counter value passed to newly created contexts. */
    private long counter = 0;
    /** The number of rounds passed to newly created contexts. */
    private int rounds = 0;

    /**
     * Creates a new cipher factory.
     */
    public BlockCipherFactory()
    {
        /* Supported key and MAC key sizes in bits. */
        keySizes = new CipherSpec[] { new CipherSpec(256, 256, 0) };
        macKeySizes = new CipherSpec[] { new CipherSpec(512, 512, 0) };
        macKeySize = 512;
        blockSize = 512;
        keySize = 256;
        mode = 1;
    }

    /**
     * This function sets the counter for the next encryption operation.
     * @param value The counter value to set the internal counter to.
     */
    public void setCounter(long value)
    {
        counter = value;
    }

    /**
     * This function sets the number of rounds to use with the next encryption operation.
     * @param rounds The number of rounds to use for the next encryption operation.
     */
    public void setRounds(int rounds)
    {
        this.rounds = rounds;
    }

    /**
     * This method sets the MAC key to be used by the next
     * encryption context.
     * @param keyBytes The key data; a copy is stored.
     */
    @Override
    public void setMacKey(byte[] keyBytes)
    {
        macKey = keyBytes.clone();
    }

    /**
     * This function generates a new random key for use upon the next
     * encryption operation.
     */
    @Override
    public void generateKey() throws CipherException
    {
        setKey(RandomBytes.generate(keySize / 8));
    }

    /**
     * This function generates a new random MAC key for use upon the
     * next encryption operation.
     */
    @Override
    public void generateMacKey() throws CipherException
    {
        setMacKey(RandomBytes.generate(macKeySize / 8));
    }

    /**
     * This method creates a new encryption context, and initializes
     * it with the given keys and selected algorithms.
     * @param macKey The key to be used by the MAC for this encryption context, if
     * any.
     * @return The newly created encryption context, with all needed
     * settings.
     */
    @Override
    public CipherContext createEncryptor(byte[] macKey, byte[] encryptionKey) throws CipherException
    {
       return new CipherEncryptor(macKey, encryptionKey, algorithm, mode, counter, rounds);
    }

    /**
     * This method creates a new decryption context, and initializes
     * it with the given keys and selected algorithms.
     * @param macKey The key to be used by the MAC for this decryption context, if
     * any.
     * @return The newly created decryption context, with all needed
     * settings.
     */
    @Override
    public CipherContext createDecryptor(byte[] macKey, byte[] decryptionKey) throws CipherException
    {
       return new CipherDecryptor(macKey, decryptionKey, algorithm, mode, counter, rounds);
    }

}
