package FenviDor;

/**
 * The base of the parameter binders.
 */
public interface BinderBase {
}
