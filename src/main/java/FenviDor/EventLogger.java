package FenviDor;

/**
 * Where diagnostics are written: a level, the source and the text.
 */
public interface EventLogger {
    void log(int level, String source, String text);
}
