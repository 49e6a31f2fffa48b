package FenviDor;

/**
 * Stand-in for the third-party component library: the listener that receives the events of TripleDesEvents.
 */
public interface TripleDesListener extends TripleDesEvents {
}
