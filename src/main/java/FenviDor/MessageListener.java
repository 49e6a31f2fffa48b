package FenviDor;

/**
 * Receives log messages with their level (2 warning, 3 error).
 */
public interface MessageListener {
    void log(String message, int level);
}
