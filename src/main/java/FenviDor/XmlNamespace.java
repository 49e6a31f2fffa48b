package FenviDor;

/**
 * Stores an XML namespace URI together with its prefix.
 */
public class XmlNamespace extends XmlObjectBase
{
/**
 * The XML namespace this instance represents
 */
private String uri = null;
/**
 * The name prefix used to represent the XML namespace.
 */
private String prefix = null;
/**
 * Whether the namespace is enabled.
 */
private boolean enabled = false;

/**
 * XmlNamespace Constructor initialized with Blank URI and Prefix.
 */
public XmlNamespace ()  {
  // With a blank uri and prefix, toString gives xmlns:="".
  this( "", "" );
}	
/**
 * XmlNamespace Constructor
 */
public XmlNamespace ( String uri, String prefix )
{
  this.uri = uri;
  this.prefix = prefix;
}

/**
 * <b>Get method for Namespace URI.</b><br/><br/>
 *  @return the URI represented by this instance of the Namespace.
 */
public String getUri( )
{
  return this.uri;
}

/**
 * <b>Get method for Namespace prefix.</b><br/><br/>
 *  @return the prefix associated with this Namespace instance.
 */
public String getPrefix( )
{
  return this.prefix;
}

/**
 * @return whether the namespace is enabled.
 */
public boolean isEnabled( )
{
  return this.enabled;
}

/**
 * Sets whether the namespace is enabled.
 * @param enabled the new state
 */
public void setEnabled( boolean enabled )
{
  this.enabled = enabled;
}

/**
 * <b>Equal method wrapper</b><br/><br/>
 * Besides another object, a string representation of the namespace
 * is accepted for comparison.
 * @param obj the object or string to compare with
 */
@Override
public boolean equals( Object obj )
{
	String text;
	// A string with a colon after its first character is compared with "prefix:uri" and with the
	// uri alone. Other strings are compared with the uri only. For example, "a:urn:x" matches
	// prefix a with uri urn:x.
	if ( obj instanceof String ) {
		 text = (String)obj;
		if( text.indexOf(":") > 0  ) {
			return text.equals( prefix + ":" + uri ) || text.equals( uri );
		} else {
			return text.equals( uri );
		}	
	}
	
  // Non-string objects use the base class equality.
  return super.equals( obj );	

}

/**
 * <b>Hash method wrapper</b><br/><br/>Overridden together with equals.
 */
@Override
public int hashCode()
{
  return super.hashCode();
}
/**
 * Formats the namespace as an xmlns attribute:
 * xmlns="uri" when the prefix is "xmlns", otherwise xmlns:prefix="uri".
 * @return the namespace declaration.
 */
@Override
public String toString()
{
	StringBuffer strNs = new StringBuffer();
	
	strNs.append ( "xmlns" );
	
	// For example, prefix "p" with uri "u" gives xmlns:p="u".
	if ( !this.prefix.equals( "xmlns" ) )
		strNs.append( ":" + this.prefix );	
 
	strNs.append( "=\"" + this.uri + "\"");
	 
	 return strNs.toString() ;
  	
  }
/**
 * Creates a shallow clone of this object.
 * @return  A new object containing a clone of the calling object's values
 * @exception  CloneNotSupportedException
 */
@Override
public Object clone() throws CloneNotSupportedException
 {
   return super.clone(); 
 }


public boolean matchesUri( String uriReference )
{
	// The comparison follows XmlUtil.sameUri rather than plain string equality.
	return XmlUtil.sameUri( uri , uriReference );	
}

}
