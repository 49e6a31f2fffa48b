package FenviDor;

/**
 * Stand-in for the host server's request resolution: it hands the request to the environment's route.
 */
public class RequestResolver {
    private final HandlerContext environment;

    public RequestResolver(HandlerContext environment, EventLogger logger) {
        this.environment = environment;
    }

    public Response resolve(Request request) throws Exception {
        if (environment.getRoute() == null) {
            throw new IllegalStateException("No route answers the request.");
        }
        return environment.getRoute().apply(request);
    }
}
