package FenviDor;

/**
 * Reads up to three integer values of a sequence, each identified by its tag.
 */
class ValueTagReader {

    public int primaryValue = 0;
    public int secondaryValue = 0;
    public int tertiaryValue = 0;
    

	/**
	 * The three values must appear in this order. An out-of-order or absent value keeps its
	 * previous value, which is 0 on a new reader.
	 */
	public void readFields( DerReader in ) {
        in.enterSequence();
        if ( in.hasMore() && in.peekTag() == 2 ) {  // INTEGER
        	primaryValue = in.readInt();       
        }
        
        if ( in.hasMore() && in.peekTag() == 128 ) {  // context-specific [0]
        	secondaryValue = in.readInt();       
        }

        if ( in.hasMore() && in.peekTag() == 129 ) {  // context-specific [1]
        	tertiaryValue = in.readInt();       
        }        
        

        in.exitSequence();
	}

}
