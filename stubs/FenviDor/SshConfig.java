package FenviDor;

/**
 * Stand-in for the third-party component library: the algorithm and port settings of an SSH session.
 */
public class SshConfig extends ComponentBase {

    public void setCompressionAlgorithms(String value) throws CheckedProtocolException { put("CompressionAlgorithms", value); }

    public void setEncryptionAlgorithms(String value) throws CheckedProtocolException { put("EncryptionAlgorithms", value); }

    public void setAlgorithmFilter(String value) throws CheckedProtocolException { put("AlgorithmFilter", value); }

    public void setKeyExchangeAlgorithms(String value) throws CheckedProtocolException { put("KeyExchangeAlgorithms", value); }

    public void setMacAlgorithms(String value) throws CheckedProtocolException { put("MacAlgorithms", value); }

    public void setHostKeyAlgorithms(String value) throws CheckedProtocolException { put("HostKeyAlgorithms", value); }

    public void setPort(int value) throws CheckedProtocolException { put("Port", value); }
}
