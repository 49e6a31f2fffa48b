package FenviDor;

/**
 * ChaCha (D. J. Bernstein): a 256-bit key, a 64-bit block counter, a zero nonce and the given number of rounds
 * (20 when 0). The data is XORed with the keystream. The MAC key, algorithm and mode select nothing here.
 */
class CipherEncryptor implements CipherContext {
    private final int[] state = new int[16];
    private final int rounds;
    private final byte[] keystream = new byte[64];
    private int used = 64;

    CipherEncryptor(byte[] macKey, byte[] key, int algorithm, int mode, long counter, int rounds) throws CipherException {
        if (key == null || key.length != 32) {
            throw new CipherException("The key must be 32 bytes.");
        }
        if (rounds < 0 || rounds % 2 != 0) {
            throw new CipherException("The number of rounds must be even.");
        }
        this.rounds = rounds == 0 ? 20 : rounds;
        state[0] = 0x61707865;
        state[1] = 0x3320646e;
        state[2] = 0x79622d32;
        state[3] = 0x6b206574;
        for (int i = 0; i < 8; i++) {
            state[4 + i] = (key[4 * i] & 0xFF) | (key[4 * i + 1] & 0xFF) << 8 | (key[4 * i + 2] & 0xFF) << 16 | (key[4 * i + 3] & 0xFF) << 24;
        }
        state[12] = (int) counter;
        state[13] = (int) (counter >>> 32);
    }

    @Override
    public byte[] transform(byte[] data, int offset, int length) {
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            if (used == 64) {
                nextBlock();
            }
            out[i] = (byte) (data[offset + i] ^ keystream[used++]);
        }
        return out;
    }

    private void nextBlock() {
        int[] x = state.clone();
        for (int round = 0; round < rounds; round += 2) {
            quarterRound(x, 0, 4, 8, 12);
            quarterRound(x, 1, 5, 9, 13);
            quarterRound(x, 2, 6, 10, 14);
            quarterRound(x, 3, 7, 11, 15);
            quarterRound(x, 0, 5, 10, 15);
            quarterRound(x, 1, 6, 11, 12);
            quarterRound(x, 2, 7, 8, 13);
            quarterRound(x, 3, 4, 9, 14);
        }
        for (int i = 0; i < 16; i++) {
            int word = x[i] + state[i];
            for (int b = 0; b < 4; b++) {
                keystream[4 * i + b] = (byte) (word >>> (8 * b));
            }
        }
        if (++state[12] == 0) {
            state[13]++;
        }
        used = 0;
    }

    private static void quarterRound(int[] x, int a, int b, int c, int d) {
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 16);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 12);
        x[a] += x[b];
        x[d] = Integer.rotateLeft(x[d] ^ x[a], 8);
        x[c] += x[d];
        x[b] = Integer.rotateLeft(x[b] ^ x[c], 7);
    }
}
