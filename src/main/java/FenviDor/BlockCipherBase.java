package FenviDor;

import java.util.Arrays;

/**
 * A block cipher with its chaining (ECB, CBC, or full-block CFB and OFB) and padding (none or PKCS#5).
 * Subclasses transform the block in place: forward when mode is ENCRYPT or KEYSTREAM, inverse otherwise.
 */
abstract class BlockCipherBase {
    public static final int PADDING_NONE = 0;
    public static final int PADDING_PKCS5 = 1;
    public static final int CHAIN_ECB = 0;
    public static final int CHAIN_CBC = 1;
    public static final int CHAIN_CFB = 2;
    public static final int CHAIN_OFB = 3;
    public static final int DECRYPT = 1;
    public static final int ENCRYPT = 3;
    public static final int KEYSTREAM = 4;

    protected byte[] block;
    protected int mode;
    protected boolean bulkCrypt;
    protected boolean blockCrypt;
    private final byte[] initialVector;
    private final int paddingType;
    private final int chainMode;
    private final int cryptMode;

    protected BlockCipherBase(byte[] initialVector, int blockSize, int ivSize, int paddingType, int chainMode, int cryptMode) {
        if (initialVector != null && initialVector.length != ivSize) {
            throw new IllegalArgumentException("The initial vector must be " + ivSize + " bytes.");
        }
        this.block = new byte[blockSize];
        this.initialVector = initialVector == null ? new byte[ivSize] : initialVector.clone();
        this.paddingType = paddingType;
        this.chainMode = chainMode;
        this.cryptMode = cryptMode;
    }

    protected abstract void processBlock() throws Exception;

    // Encrypts or decrypts the data in one go, as the constructor's modes say.
    public byte[] crypt(byte[] data) throws Exception {
        int n = block.length;
        boolean encrypt = cryptMode == ENCRYPT;
        boolean stream = chainMode == CHAIN_CFB || chainMode == CHAIN_OFB;
        boolean padded = paddingType == PADDING_PKCS5 && !stream;
        if (padded && encrypt) {
            int pad = n - data.length % n;
            data = Arrays.copyOf(data, data.length + pad);
            Arrays.fill(data, data.length - pad, data.length, (byte) pad);
        }
        if (!blockCrypt || (data.length > n && !bulkCrypt)) {
            throw new IllegalStateException("The cipher cannot take " + data.length + " bytes at once.");
        }
        if (!stream && data.length % n != 0) {
            throw new IllegalArgumentException("The data is not a whole number of " + n + "-byte blocks.");
        }
        byte[] out = new byte[data.length];
        byte[] chain = initialVector.clone();
        for (int off = 0; off < data.length; off += n) {
            if (stream) {
                System.arraycopy(chain, 0, block, 0, n);
                mode = KEYSTREAM;
                processBlock();
                for (int i = 0; i < n && off + i < data.length; i++) {
                    out[off + i] = (byte) (data[off + i] ^ block[i]);
                }
                chain = chainMode == CHAIN_OFB ? block.clone() : Arrays.copyOfRange(encrypt ? out : data, off, off + n);
                continue;
            }
            System.arraycopy(data, off, block, 0, n);
            if (chainMode == CHAIN_CBC && encrypt) {
                xor(block, chain);
            }
            mode = cryptMode;
            processBlock();
            if (chainMode == CHAIN_CBC && !encrypt) {
                xor(block, chain);
            }
            System.arraycopy(block, 0, out, off, n);
            chain = Arrays.copyOfRange(encrypt ? out : data, off, off + n);
        }
        if (padded && !encrypt) {
            int pad = out.length == 0 ? 0 : out[out.length - 1] & 0xFF;
            boolean valid = pad >= 1 && pad <= n;
            for (int i = 1; valid && i <= pad; i++) {
                valid = (out[out.length - i] & 0xFF) == pad;
            }
            if (!valid) {
                throw new IllegalArgumentException("The padding is not valid.");
            }
            out = Arrays.copyOf(out, out.length - pad);
        }
        return out;
    }

    private static void xor(byte[] target, byte[] with) {
        for (int i = 0; i < target.length; i++) {
            target[i] ^= with[i];
        }
    }
}
