package FenviDor;

/**
 * A context with its configuration.
 */
public abstract class AbstractContext {
    protected final ContextConfig config;

    public AbstractContext() {
        this(null);
    }

    public AbstractContext(ContextConfig config) {
        this.config = config;
    }
}
