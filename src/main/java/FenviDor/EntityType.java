package FenviDor;

/**
 * An entity type a method is bound to.
 */
public class EntityType {
}
