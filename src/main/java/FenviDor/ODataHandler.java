package FenviDor;

/**
 * Builds a service description: generate() starts it, handleResource() adds each table, singleton or action,
 * getResult() finishes it.
 */
public interface ODataHandler {
    void generate(RequestContext context) throws ODataException;

    void handleResource(RequestContext context, ODataMetadata meta) throws ODataException;

    String getResult();
}
