/*
 * Declares setters that bind values by SQL type: strings (positional or by name), text, rows and
 * row arrays, blobs with path, offset and length, and values with a type and class name.
 */
package FenviDor;

public interface ParameterBinder extends BinderBase{
	void setStringByName(String name, int type, String value);

	void setString(int sqlType, String value);

	void setText(int sqlType, String value);

	void setRow(int type, String id, String indices, String values, String types);

	void setRowArray(int type, String id, String indices, String values, String[] types);

	void setBlob(int sqlType, String path, String fileType, String id, long offset, int lenWritten, byte[] value);

	void setTypedValue(int sqlType, String typeName, String className, String value);
}
