package FenviDor;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the host server's handler environment: its settings, its logger and the route that answers
 * requests.
 */
public class HandlerContext {
    private final Map<String, String> settings = new HashMap<String, String>();
    private final EventLogger logger;
    private final Function<Request, Response> route;

    public HandlerContext(EventLogger logger, Function<Request, Response> route) {
        this.logger = logger;
        this.route = route;
    }

    // Takes in a request's settings.
    public void update(Map<String, String> settings) {
        this.settings.putAll(settings);
    }

    public EventLogger getLogger() {
        return logger;
    }

    Function<Request, Response> getRoute() {
        return route;
    }
}
