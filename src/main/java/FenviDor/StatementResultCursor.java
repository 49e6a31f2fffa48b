package FenviDor;

/**
 * This cursor manages the lifecycle of the Statement and
 * associated connection while processing the lifecycle of the cursor.
 */
public class StatementResultCursor implements MultiResultCursor, ResultCursor {

	/**
	 * Wraps the current result of a statement batch. nextResult replaces it with the result of the
	 * batch's next statement.
	 */
	private StatementBatch context;
	private ResultCursor cursor;
	
	/**
	 * 
	 * @param batch The batch manages connection level events as well as the iterative execution of statements.
	 * @param resultCursor The result cursor which will be managed during a state change.
	 * @throws ODataException
	 */
	public StatementResultCursor(StatementBatch batch, ResultCursor resultCursor ) throws ODataException {
		this.context = batch;
		cursor = resultCursor;
	}
	

	
	  /**
     * Closes the current cursor and statement and, if another statement is
     * available, executes it and makes its result the current cursor.
     *
     * @return Whether a new result cursor is available.
     * @throws ODataException If an error occurs.
     */
    @Override
    public boolean nextResult()
            throws ODataException
    {
        
        try {
            
           // The current cursor and statement are closed before advancing, even when no further
           // statement follows.
           if ( this.cursor != null ) {
        	   this.cursor.close();
           }
            
           
           if ( this.context.getCurrentStatement() != null ) {
        	   this.context.getCurrentStatement().close();
           }
           
           // A closed batch, or no further statement, ends the results. The old cursor stays
           // referenced, but it is already closed.
           if (this.context.isClosed() || !this.context.moveToNextStatement())
           {
               return false;
           } 
              
              BatchStatement currentStatement = this.context.getCurrentStatement();
              
              if ( currentStatement == null ) {
                  throw ErrorFactory.create(ErrorCategory.CORE, "No statement to execute.");
              }
              
           
              ResultCursor result = currentStatement.execute( this.context.getParameters() );
              
              // A null result from execution also ends the results and keeps the previous, closed
              // cursor.
              if ( result == null ) {            	  
                  return false;
              }
              
              this.cursor = result;
              
              return true; 
              
              } 
        catch (Exception ex) { 
                // Every failure, including the missing-statement error, is wrapped as a CORE
                // error.
                throw ErrorFactory.wrap(ex, ErrorCategory.CORE);
        }
           
        
    }


	@Override
	public boolean isUpdateResult() {
		// Only an UpdateResultCursor counts as an update result. With no cursor this is false.
		if ( this.cursor != null && this.cursor instanceof UpdateResultCursor ) {
            return true;
		}
		return false;
	}



	@Override
	public boolean next() throws ODataException {
		try {
			// Navigation returns false when there is no cursor, rather than failing.
			if ( this.cursor == null ) 
				return false;
			
			return this.cursor.next();
			
		} catch (Exception e) {
			throw ErrorFactory.wrap(e, ErrorCategory.CORE);
		}
		
	}

	@Override
	public boolean previous() throws ODataException {
		
		try {
			if ( cursor == null ) return false;
			return this.cursor.previous();
		}
		catch (Exception e) {
			throw ErrorFactory.wrap(e, ErrorCategory.CORE);
		}
				
	}

	@Override
	public boolean moveTo(int index) throws ODataException {
		try 
		{
			if ( this.cursor == null ) return false;
			return this.cursor.moveTo(index);
		} catch (Exception e) {
			throw ErrorFactory.wrap(e, ErrorCategory.CORE);
		}
	
	}

	@Override
	public void close() throws ODataException {
		
		try {
			// The cursor is closed before the batch. If the cursor close throws, the batch close
			// is not reached.
			if ( this.cursor != null ) this.cursor.close();
			if ( this.context != null ) this.context.close();
		} catch (Exception e) {
			throw ErrorFactory.wrap(e, ErrorCategory.CORE);
		}
		
		
	}

	@Override
	public ColumnInfo[] getColumns() throws ODataException {

		try 
		{
			if ( this.cursor == null ) return null;
			return this.cursor.getColumns();
		} catch( Exception e ) {
			throw ErrorFactory.wrap(e, ErrorCategory.CORE);
		}
		
	}

	@Override
	public Object getValue(int index) throws ODataException {
		
		try {
			// Value access expects a cursor. Without one the call fails, and the failure is
			// wrapped like any other error.
			return this.cursor.getValue(index);
		} catch (Exception e) {
			throw ErrorFactory.wrap(e, ErrorCategory.CORE);
		}
	
	}

	@Override
	public Object getConvertedValue(int columnIndex, int targetType) throws Exception {

		try {
			return this.cursor.getConvertedValue(columnIndex, targetType);
		} catch (Exception e) {
			throw ErrorFactory.wrap(e, ErrorCategory.CORE);		
	    }
	
	}

	@Override
	public int getColumnCount() {
		if ( this.cursor != null ) 
			return this.cursor.getColumnCount();
		return 0;
	}

	@Override
	public int getUpdateCount() throws Exception {
		if ( cursor != null )
			return this.cursor.getUpdateCount();
		// -1 when there is no cursor.
		return -1;
	}

	/**
	 *{@inheritDoc}
	 */
	@Override
	public void setListener(CursorListener observer) {
		// The listener is set only on the current cursor, not on cursors produced by later
		// nextResult calls.
		this.cursor.setListener(observer);
	}



	/**
	 * @return the cursor
	 */
	public ResultCursor getCursor() {
		return cursor;
	}
	

	
}
