package FenviDor;

/**
 * Maps XML signature and encryption algorithm URIs to short algorithm names and back,
 * and offers small string helpers.
 */
public class SignatureAlgorithmMapper extends BaseContext
{
    /** Scratch buffer used by the string helpers. */
    private StringBuf scratch = new StringBuf();

    protected StringBuf transformBuffer = new StringBuf();
    protected StringBuf digestBuffer = new StringBuf();

    /** Receives log messages. */
    protected MessageListener listener = null;

    public SignatureAlgorithmMapper()
    {
        super(null, new Object());
    }

    public SignatureAlgorithmMapper(Object listenerObj, Object securityContext)
    {
        super(listenerObj, securityContext);
    }

    public void mapTransformUri(String enc, StringBuf algori)
    {
        if (textEquals(enc, "http://www.w3.org/2000/09/xmldsig#enveloped-signature"))
        {
            algori.assign("ENVELOPED");
        }
        else if (textEquals(enc, "http://www.w3.org/2000/09/xmldsig#base64"))
        {
            algori.assign("BASE64");
        }
        else if (textEquals(enc, "http://www.w3.org/TR/2001/REC-xml-c14n-20010315"))
        {
            algori.assign("C14N");
        }
        else if (textEquals(enc, "http://www.w3.org/TR/2001/REC-xml-c14n-20010315#WithComments"))
        {
            algori.assign("C14N_COMMENTS");
        }
        else if (textEquals(enc, "http://www.w3.org/2006/12/xml-c14n11"))
        {
            algori.assign("C14N11");
        }
        else if (textEquals(enc, "http://www.w3.org/2006/12/xml-c14n11#WithComments"))
        {
            algori.assign("C14N11_COMMENTS");
        }
        else if (textEquals(enc, "http://www.w3.org/2001/10/xml-exc-c14n#"))
        {
            algori.assign("EXC_C14N");
        }
        else if (textEquals(enc, "http://www.w3.org/2001/10/xml-exc-c14n#WithComments"))
        {
            algori.assign("EXC_C14N_COMMENTS");
        }
        else
        {
            algori.assign(enc);
        }
    }

    public void mapDigestUri(String enc, StringBuf algori)
    {
        if (textEquals(enc, "http://www.w3.org/2000/09/xmldsig#sha1"))
        {
            algori.assign("SHA1");
        }
        else if (textEquals(enc, "http://www.w3.org/2001/04/xmldsig-more#sha224"))
        {
            algori.assign("SHA224");
        }
        else if (textEquals(enc, "http://www.w3.org/2001/04/xmlenc#sha256"))
        {
            algori.assign("SHA256");
        }
        else if (textEquals(enc, "http://www.w3.org/2001/04/xmldsig-more#sha384"))
        {
            algori.assign("SHA384");
        }
        else if (textEquals(enc, "http://www.w3.org/2001/04/xmlenc#sha512"))
        {
            algori.assign("SHA512");
        }
    }

    public void mapMgfUri(String enc, StringBuf algori)
    {
        if (textEquals(enc, "http://www.w3.org/2009/xmlenc11#mgf1sha1"))
        {
            algori.assign("SHA1");
        }
        else if (textEquals(enc, "http://www.w3.org/2009/xmlenc11#mgf1sha224"))
        {
            algori.assign("SHA224");
        }
        else if (textEquals(enc, "http://www.w3.org/2009/xmlenc11#mgf1sha256"))
        {
            algori.assign("SHA256");
        }
        else if (textEquals(enc, "http://www.w3.org/2009/xmlenc11#mgf1sha384"))
        {
            algori.assign("SHA384");
        }
        else if (textEquals(enc, "http://www.w3.org/2009/xmlenc11#mgf1sha512"))
        {
            algori.assign("SHA512");
        }
    }

    public void mapSignatureUri(String enc, StringBuf algori)
    {
        if (textEquals(enc, "http://www.w3.org/2000/09/xmldsig#rsa-sha1"))
        {
            algori.assign("RSA-SHA1");
        }
        else if (textEquals(enc, "http://www.w3.org/2001/04/xmldsig-more#rsa-sha224"))
        {
            algori.assign("RSA-SHA224");
        }
        else if (textEquals(enc, "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256"))
        {
            algori.assign("RSA-SHA256");
        }
        else if (textEquals(enc, "http://www.w3.org/2001/04/xmldsig-more#rsa-sha384"))
        {
            algori.assign("RSA-SHA384");
        }
        else if (textEquals(enc, "http://www.w3.org/2001/04/xmldsig-more#rsa-sha512"))
        {
            algori.assign("RSA-SHA512");
        }
        else if (textEquals(enc, "http://www.w3.org/2001/04/xmldsig-more#rsa-md5"))
        {
            algori.assign("RSA-MD5");
        }
        else if (textEquals(enc, "http://www.w3.org/2000/09/xmldsig#dsa-sha1"))
        {
            algori.assign("DSA-SHA1");
        }
        else if (textEquals(enc, "http://www.w3.org/2000/09/xmldsig#hmac-sha1"))
        {
            algori.assign("HMAC-SHA1");
        }
        else if (textEquals(enc, "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha1"))
        {
            algori.assign("ECDSA-SHA1");
        }
        else if (textEquals(enc, "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha224"))
        {
            algori.assign("ECDSA-SHA224");
        }
        else if (textEquals(enc, "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha256"))
        {
            algori.assign("ECDSA-SHA256");
        }
        else if (textEquals(enc, "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha384"))
        {
            algori.assign("ECDSA-SHA384");
        }
        else if (textEquals(enc, "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha512"))
        {
            algori.assign("ECDSA-SHA512");
        }
        else if (textEquals(enc, "http://www.w3.org/2021/04/xmldsig-more#eddsa-ed25519"))
        {
            algori.assign("EDDSA-ED25519");
        }
        else if (textEquals(enc, "http://www.w3.org/2021/04/xmldsig-more#eddsa-ed448"))
        {
            algori.assign("EDDSA-ED448");
        }
    }

    public void mapDigestShortName(String algo, StringBuf url)
    {
        if (textEquals(algo, "SHA1"))
        {
            url.assign("http://www.w3.org/2000/09/xmldsig#sha1");
        }
        else if (textEquals(algo, "SHA224"))
        {
            url.assign("http://www.w3.org/2001/04/xmldsig-more#sha224");
        }
        else if (textEquals(algo, "SHA256"))
        {
            url.assign("http://www.w3.org/2001/04/xmlenc#sha256");
        }
        else if (textEquals(algo, "SHA384"))
        {
            url.assign("http://www.w3.org/2001/04/xmldsig-more#sha384");
        }
        else if (textEquals(algo, "SHA512"))
        {
            url.assign("http://www.w3.org/2001/04/xmlenc#sha512");
        }
        else if (textEquals(algo, "MD5"))
        {
            url.assign("http://www.w3.org/2001/04/xmldsig-more#md5");
        }
    }

    public void mapSignatureShortName(String algo, StringBuf url)
    {
        if (textEquals(algo, "RSA-SHA1"))
        {
            url.assign("http://www.w3.org/2000/09/xmldsig#rsa-sha1");
        }
        else if (textEquals(algo, "RSA-SHA224"))
        {
            url.assign("http://www.w3.org/2001/04/xmldsig-more#rsa-sha224");
        }
        else if (textEquals(algo, "RSA-SHA256"))
        {
            url.assign("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256");
        }
        else if (textEquals(algo, "RSA-SHA384"))
        {
            url.assign("http://www.w3.org/2001/04/xmldsig-more#rsa-sha384");
        }
        else if (textEquals(algo, "RSA-SHA512"))
        {
            url.assign("http://www.w3.org/2001/04/xmldsig-more#rsa-sha512");
        }
        else if (textEquals(algo, "RSA-MD5"))
        {
            url.assign("http://www.w3.org/2001/04/xmldsig-more#rsa-md5");
        }
        else if (textEquals(algo, "DSA-SHA1"))
        {
            url.assign("http://www.w3.org/2000/09/xmldsig#dsa-sha1");
        }
        else if (textEquals(algo, "HMAC-SHA1"))
        {
            url.assign("http://www.w3.org/2000/09/xmldsig#hmac-sha1");
        }
        else if (textEquals(algo, "ECDSA-SHA1"))
        {
            url.assign("http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha1");
        }
        else if (textEquals(algo, "ECDSA-SHA224"))
        {
            url.assign("http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha224");
        }
        else if (textEquals(algo, "ECDSA-SHA256"))
        {
            url.assign("http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha256");
        }
        else if (textEquals(algo, "ECDSA-SHA384"))
        {
            url.assign("http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha384");
        }
        else if (textEquals(algo, "ECDSA-SHA512"))
        {
            url.assign("http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha512");
        }
        else if (textEquals(algo, "EDDSA-ED25519"))
        {
            url.assign("http://www.w3.org/2021/04/xmldsig-more#eddsa-ed25519");
        }
        else if (textEquals(algo, "EDDSA-ED448"))
        {
            url.assign("http://www.w3.org/2021/04/xmldsig-more#eddsa-ed448");
        }
    }

    public String encryptionAlgorithmName(String url)
    {
        if (textEquals(url, "http://www.w3.org/2001/04/xmlenc#tripledes-cbc"))
        {
            return "3DES";
        }
        else if (textEquals(url, "http://www.w3.org/2001/04/xmlenc#aes128-cbc"))
        {
            return "AES128";
        }
        else if (textEquals(url, "http://www.w3.org/2001/04/xmlenc#aes192-cbc"))
        {
            return "AES192";
        }
        else if (textEquals(url, "http://www.w3.org/2001/04/xmlenc#aes256-cbc"))
        {
            return "AES256";
        }
        else if (textEquals(url, "http://www.w3.org/2001/04/xmlenc#des-cbc"))
        {
            return "DES";
        }
        else if (textEquals(url, "http://www.w3.org/2009/xmlenc11#aes128-gcm"))
        {
            return "AES128GCM";
        }
        else if (textEquals(url, "http://www.w3.org/2009/xmlenc11#aes192-gcm"))
        {
            return "AES192GCM";
        }
        else if (textEquals(url, "http://www.w3.org/2009/xmlenc11#aes256-gcm"))
        {
            return "AES256GCM";
        }

        // Unknown URIs fall back to triple DES.
        return "3DES";
    }

    public void splitQualifiedName(String tag, StringBuf prefix, StringBuf localName)
    {
        localName.assign(tag);
        prefix.assign(tag);
        int p = localName.indexOf(":");
        if (p > 0)
        {
            localName.deleteLeft(p + 1);
            prefix.keepRange(0, p);
        }
        else if (p == 0)
        {
            localName.deleteLeft(1);
            prefix.clear();
        }
        else
        {
            prefix.clear();
        }
    }

    public void splitList(String line, String separators, StringList items)
    {
        StringBuf value = new StringBuf();
        Tokenizer tokenizer = new Tokenizer();
        items.clear();
        tokenizer.setInput(line, separators);
        while (tokenizer.hasMoreTokens())
        {
            value.assign(tokenizer.nextToken());
            value.trim();
            if (value.length() > 0)
            {
                items.add(value.getValue());
            }
        }
    }

    public static boolean textEquals(String first, String second)
    {
        StringBuf buffer = new StringBuf();
        buffer.assign(first);
        return buffer.equalsText(second);
    }

    public boolean textStartsWith(String first, String second)
    {
        StringBuf buffer = new StringBuf();
        buffer.assign(first);
        return buffer.startsWithText(second);
    }

    public boolean textContains(String first, String second)
    {
        scratch.assign(first);
        return scratch.containsText(second);
    }

    public String formatWith(String text, String first)
    {
        scratch.assign(text);
        scratch.replace("{0}", first);
        return scratch.getValue();
    }

    public String formatWithTwo(String text, String first, String second)
    {
        scratch.assign(text);
        scratch.replace("{0}", first);
        scratch.replace("{1}", second);
        return scratch.getValue();
    }

    public String appendTo(String text, String additional)
    {
        scratch.assign(text);
        scratch.append(additional);
        return scratch.getValue();
    }

    public String dropLeft(String text, int pos)
    {
        scratch.assign(text);
        if (pos >= scratch.length())
        {
            scratch.clear();
            return scratch.getValue();
        }
        scratch.deleteLeft(pos);
        return scratch.getValue();
    }

    public String cut(String text, int start, int chars)
    {
        scratch.assign(text);
        scratch.keepRange(start, chars);
        return scratch.getValue();
    }

    public String formatWithNumber(String val, int second)
    {
        StringBuf number = new StringBuf();
        number.assignNumber(second);
        return formatWith(val, number.getValue());
    }

    public int indexOfFrom(String text, String first, int off)
    {
        scratch.assign(text);
        return scratch.indexOfFrom(first, off);
    }

    public MessageListener getListener()
    {
        return listener;
    }

    public void setListener(MessageListener listener)
    {
        this.listener = listener;
    }

    public void log(String message, int level)
    {
        if (listener != null)
        {
            listener.log(message, level);
        }
    }

    public void logWarning(String message)
    {
        log(message, 2);
    }

    public void logError(String message)
    {
        log(message, 3);
    }

    /** Clears the value if it equals the given one, else sets it. */
    public void toggle(ToggleValue value, int priority)
    {
        if (value.getValue() == priority)
        {
            value.clear();
        }
        else
        {
            value.setValue(priority);
        }
    }
}
