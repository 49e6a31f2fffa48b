package FenviDor;

/**
 * How much of a query the engine must still evaluate locally after the source has run it.
 */
public enum ProcessingLevel {
    None, Partial
}
