package FenviDor;

/**
 * Told of a cursor's progress.
 */
public interface CursorListener {
}
