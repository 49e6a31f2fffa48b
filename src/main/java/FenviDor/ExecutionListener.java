package FenviDor;

/**
 * Told of the start and end of each request and of the configuration.
 */
public interface ExecutionListener {
    void onStart(RequestContext context) throws ODataException;

    void onEnd(RequestContext context) throws ODataException;

    void onConfigure(ConfigNode context) throws ODataException;

    boolean isActive();

    boolean isReadCompletePasses();

    boolean isWriteCompletePasses();
}
