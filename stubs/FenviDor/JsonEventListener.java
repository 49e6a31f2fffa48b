package FenviDor;

/**
 * Stand-in for the third-party component library: the listener that receives the events of JsonEventHandler.
 */
public interface JsonEventListener extends JsonEventHandler {
}
