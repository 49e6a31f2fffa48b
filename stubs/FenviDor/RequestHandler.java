package FenviDor;

/**
 * Stand-in for the host server's request handler base: its name, environment and logger.
 */
public abstract class RequestHandler {
    protected final String name;
    protected final HandlerContext environment;
    protected final EventLogger logger;

    protected RequestHandler(HandlerProvider provider, String name, HandlerContext environment) {
        this.name = name;
        this.environment = environment;
        this.logger = environment.getLogger();
    }

    protected abstract Response handle(Request request);
}
