package FenviDor;

/**
 * The base of a processing context, made with a listener and a security context; it holds neither.
 */
public class BaseContext {

    public BaseContext(Object listener, Object securityContext) {
    }
}
