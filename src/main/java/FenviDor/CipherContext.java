package FenviDor;

/**
 * An encryption or decryption in progress; its state carries over from call to call.
 */
public interface CipherContext {
    byte[] transform(byte[] data, int offset, int length);
}
