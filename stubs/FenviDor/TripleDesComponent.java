package FenviDor;

/**
 * Stand-in for the third-party component library's Triple DES component: its settings only.
 */
public class TripleDesComponent extends ComponentBase {
    public boolean initializing;

    public TripleDesComponent(TripleDesEvents events, Object owner) {
        // It fires no events: nothing it stands in for runs here.
    }

    public void setUseHex(boolean value) throws CheckedProtocolException { put("UseHex", value); }

    public void setAlgorithm(String value) throws CheckedProtocolException { put("Algorithm", value); }

    public void setHashAlgorithm(String value) throws CheckedProtocolException { put("HashAlgorithm", value); }

    public void setDigestName(String value) throws CheckedProtocolException { put("DigestName", value); }

    public void setKey(String value) throws CheckedProtocolException { put("Key", value); }

    public void setKeyFormat(int value) throws CheckedProtocolException { put("KeyFormat", value); }

    public void setIv(String value) throws CheckedProtocolException { put("Iv", value); }
}
