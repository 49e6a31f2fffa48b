/*
 * Passes event notifications to a target and drops each one when the target is null. notifyCount,
 * notifyLevel and notifyData are also suppressed while isActive returns true, which the base class
 * never does. notifyFlags and notifyStrings forward nothing.
 */
package FenviDor;

/**
 * This listener forwards the event calls to its target.
 */
abstract class ForwardingListener {
	/**
	 * May be null; each forwarding method checks it before calling.
	 */
	protected ListenerTarget target;

	/** Constructor. */
	public ForwardingListener(ListenerTarget target) {
		this.target = target;
	}

	/** Flag whether the listener is active. */
	protected boolean isActive() {
		// The base answer is false, so the gated notifications reach a non-null target unless a
		// subclass overrides this.
		return false;
	}

	public void notifyCount(int count) {
		if (this.target != null && !this.isActive()) {
			this.target.onCount(count);
		}
	}

	public void notifyPair(int code, String text) {
		if (this.target != null) {
			this.target.onPair(code, text);
		}
	}

	/**
	 * Ignores its arguments; a subclass can override it to react.
	 */
	public void notifyFlags(int first, int second, boolean[] nullValues) {
	}

	public void notifyStrings(String a, String b) {
	}

	public void notifyTriple(int level, String a, String b) {
		if (this.target != null) {
			this.target.onTriple(level, a, b);
		}
	}

	public void notifyRange(int level, long delta, long total, int type) {
		if (this.target != null) {
			this.target.onRange(level, delta, total, type);
		}
	}

	public void notifyBlock(byte[] source, String c, String m, String p, boolean[] modes) {
		if (this.target != null) {
			this.target.onBlock(source, c, m, p, modes);
		}
	}

	public void notifyName(String name) {
		if (this.target != null) {
			this.target.onName(name);
		}
	}

	public void notifyLevel(int level) {
		if (this.target != null && !this.isActive()) {
			this.target.onLevel(level);
		}
	}

	public void notifyData(int count, long total, int position, byte[] status) {
		if (this.target != null && !this.isActive()) {
			this.target.onData(count, total, position, status);
		}
	}

}
