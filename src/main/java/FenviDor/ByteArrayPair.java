/*
 * Holds two byte arrays in public fields that start out null.
 */
package FenviDor;

class ByteArrayPair
{
	public byte [ ] first;
	public byte [ ] second;
}
