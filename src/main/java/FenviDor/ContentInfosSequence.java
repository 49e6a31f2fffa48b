package FenviDor;

/**
 * A sequence of ContentInfo entries.
 */
class ContentInfosSequence extends DerSequence {

	/**
	 * Constructs an empty sequence. Entries are added to the item list.
	 */
	public ContentInfosSequence() {
		// 48 is 0x30.
		tag = 48; // constructed SEQUENCE tag
	}
	
	/**
	 * Creates a new entry of the sequence while decoding.
	 */
	@Override
	protected Asn1Object createItem() {
		return new ContentInfo();	                          	
	}	
	
	/**
	 * Encodes all entries as one tagged sequence.
	 *
	 * @param out Output encoding buffer
	 * @throws CheckedProtocolException when an entry is not a ContentInfo.
	 */
	@Override
	public void encode( DerWriter out) throws CheckedProtocolException 
	 {
		DerWriter content = new DerWriter();
		// Entries are encoded into a separate buffer first, so the wrapping tag and length cover
		// all of them. A non-ContentInfo entry aborts with error 0xDE before anything reaches out.
		for  (int i = 0; i < items.size(); i++) {
			if ( !(items.get(i) instanceof ContentInfo )) {
				throw new CheckedProtocolException( 0xDE, "Type validation error in ContentInfos." );
			}
			items.get(i).encode( content );
		}
		content.wrap( tag );
		out.write( content.toByteArray() );		
	}
}
