package FenviDor;

/**
 * Anything the clause and section builders collect.
 */
public interface Expression {
}
