/*
 * Base for execution listeners that need only some of the callbacks: start, end and configure do
 * nothing, the listener always reports itself active, and the two pass flags are fixed by the
 * constructor and only read back afterwards.
 */
package FenviDor;

public abstract class AbstractNoOpListener implements ExecutionListener {


	
	 private boolean readCompletePasses; 
	 private boolean writeCompletePasses;
	
	/**
	 * Both pass flags default to false.
	 */
	public AbstractNoOpListener() {
		this(false, false);
	}
	
	public AbstractNoOpListener(boolean readCompletePasses, boolean writeCompletePasses ) {
		this.readCompletePasses = readCompletePasses;
		this.writeCompletePasses = writeCompletePasses;
	}
	
	/**
	 *{@inheritDoc}
	 */
	@Override
	public void onStart(RequestContext context) throws ODataException {
	}

	/**
	 *{@inheritDoc}
	 */
	@Override
	public void onEnd(RequestContext context) throws ODataException {
	}


	/**{@inheritDoc}*/
	@Override
	public void onConfigure(ConfigNode context)  throws ODataException{
	}
	
	/**{@inheritDoc}*/
	@Override
	public boolean isActive() {
		return true;
	}
	
	/**{@inheritDoc}*/
	@Override
	public boolean isReadCompletePasses() {
		return readCompletePasses;
	}
	
	/**{@inheritDoc}*/
	@Override
	public boolean isWriteCompletePasses() {
		return writeCompletePasses;
	}
	
	
	

}
