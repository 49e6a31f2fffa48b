package FenviDor;

/**
 * Type 0 creates a QueryConnection, type 1 always throws, and any other type returns null.
 */
public abstract class DriverFactory{
	public abstract void fetch(int bytesNeeded) throws Exception;

	public abstract void reset() throws Exception;

	/**
	 * Creates a query connection for type 0; type 1 is not implemented and any other type gives null.
	 * 
	 * @param connectionSettings The connection settings.
	 * @param type The kind of factory to create.
	 */
	public static DriverFactory create(String connectionSettings, int type ) throws ODataException {
		switch (type) {
			case 0:
				return new QueryConnection(connectionSettings);
			case 1:
				throw new ODataException("NotImplemented", "This feature is not yet implemented.");
		}

		// Callers must check for null here, since unknown types return null rather than throwing.
		return null;
	}
}
