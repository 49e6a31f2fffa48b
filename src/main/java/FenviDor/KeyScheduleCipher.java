package FenviDor;

/**
 * Block cipher with 8-byte blocks that works on a 32-word key schedule.
 */
class KeyScheduleCipher
    extends BlockCipherBase
{
    private int[] keySchedule = new int[32];
    

    /**
     * Block size and the second size are both 8. The key is expanded once into the 32-word
     * schedule.
     */
    KeyScheduleCipher(byte[] key, byte[] initialVector, int paddingType, int chainMode, int cryptMode)
    {
        super( initialVector, 8, 8, paddingType, chainMode, cryptMode );      
        KeyScheduleCore.expandKey(key, 0, this.keySchedule);
        
        //set bulk Crypt and block Crypt
        bulkCrypt = true ;
        blockCrypt = true;
    }
    

    @Override
    protected void processBlock() throws Exception {
        // keystream and encryption use the forward transform
        if ( mode == KEYSTREAM ||
             mode == ENCRYPT ) {
            KeyScheduleCore.transformForward(block, keySchedule);
        } else {
            KeyScheduleCore.transformInverse(block, keySchedule);
        }
    }

    
}
