package FenviDor;

/**
 * Stand-in for the third-party component library: the events of the Triple DES component.
 */
public interface TripleDesEvents {
    void onStatus(String local, String algorithm);
    void onDigest(String encValue, String originalValue, String algorithm, String mdUtility);
    void onDigestBytes(String checksum, String originalData, String algorithm, byte[] mdUtility);
    void onOptions(String type, String[] values, String compValue, boolean[] reqParams);
}
