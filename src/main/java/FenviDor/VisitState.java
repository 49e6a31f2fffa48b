package FenviDor;

/**
 * The state handed along one visit of a statement.
 */
public class VisitState {
}
