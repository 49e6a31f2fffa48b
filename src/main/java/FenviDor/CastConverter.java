package FenviDor;

/**
* Converts the UUID to a varchar using uppercase format
**/

class CastConverter implements CastFunction{
	private ValueFormatter source;

	/**
	 * Creates a new CastConverter with the specified source format.
	 * 
	 * @param source The source format.
	 */
	public CastConverter(ValueFormatter source) {
		this.source = source;
	}

	/**
	 * Converts the value to an uppercase string.
	 * 
	 * @param value The value to cast.
	 * @param context The context describing the cast.
	 */
	@Override
	public Object convert(Object value, CastContext context) throws Exception {
		// A null value passes through as null and is never formatted.
		if (value == null) {
			return null;
		}

		try {
			return source.format(value).toUpperCase();
		} catch (Exception e) {
			// Any failure in formatting or upper-casing, including a null result from format, is
			// rethrown as an ODataException that keeps the original message.
			throw new ODataException("UUID2VarcharCast", e.getMessage());
		}
	}
}
