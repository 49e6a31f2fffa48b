package FenviDor;

/**
 * Stand-in for the host server's script runner (operations such as rsbGetInfo over its .rsc scripts). This
 * library holds no scripts, so an operation gives no rows.
 */
public class ServiceRequest {

    public ServiceRequest(RequestContext context) {
    }

    public ConfigNode[] execute(String operation, ConfigNode input) throws ODataException {
        return new ConfigNode[0];
    }
}
