package FenviDor;

import java.util.HexFormat;

/**
 * Stand-in for the third-party component library's zip cipher component: its settings only.
 */
public class ZipCipherComponent extends ComponentBase {
    public boolean initializing;

    public ZipCipherComponent(ZipCipherEvents events, Object owner) {
        // It fires no events: nothing it stands in for runs here.
    }

    public void setAutoExecute(boolean value) throws CheckedProtocolException { put("AutoExecute", value); }

    public void setCompress(boolean value) throws CheckedProtocolException { put("Compress", value); }

    public void setCompressionLevel(int value) throws CheckedProtocolException {
        if (value < 0 || value > 9) {
            throw new CheckedProtocolException("The compression level must be from 0 to 9.");
        }
        put("CompressionLevel", value);
    }

    public void setOverwrite(boolean value) throws CheckedProtocolException { put("Overwrite", value); }

    public void setArchiveFormat(String value) throws CheckedProtocolException { put("ArchiveFormat", value); }

    public void setDeleteSource(boolean value) throws CheckedProtocolException { put("DeleteSource", value); }

    public void setEncryptionAlgorithm(String value) throws CheckedProtocolException { put("EncryptionAlgorithm", value); }

    public void setKey(String value) throws CheckedProtocolException { put("Key", value); }

    public void setKeyBytes(byte[] value) throws CheckedProtocolException { put("KeyBytes", HexFormat.of().formatHex(value)); }

    public void setIv(String value) throws CheckedProtocolException { put("Iv", value); }

    public void setIvBytes(byte[] value) throws CheckedProtocolException { put("IvBytes", HexFormat.of().formatHex(value)); }

    public void setUseHex(boolean value) throws CheckedProtocolException { put("UseHex", value); }

    public void setHashAlgorithm(String value) throws CheckedProtocolException { put("HashAlgorithm", value); }
}
