package FenviDor;

/**
 * Stand-in for the third-party component library: the listener that receives the events of ProtocolEventListener.
 */
public interface ProtocolEventHandler extends ProtocolEventListener {
}
