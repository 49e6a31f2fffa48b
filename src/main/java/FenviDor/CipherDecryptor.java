package FenviDor;

/**
 * ChaCha decryption: the same keystream XOR as encryption.
 */
class CipherDecryptor extends CipherEncryptor {

    CipherDecryptor(byte[] macKey, byte[] key, int algorithm, int mode, long counter, int rounds) throws CipherException {
        super(macKey, key, algorithm, mode, counter, rounds);
    }
}
