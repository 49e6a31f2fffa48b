package FenviDor;

/**
 * The configuration of a context.
 */
public class ContextConfig {
}
