package FenviDor;

/**
 * This listener forwards the event calls to its target.
 */
abstract class ForwardingListener {
	protected ListenerTarget target;

	/** Constructor. */
	public ForwardingListener(ListenerTarget target) {
		this.target = target;
	}

	/** Flag whether the listener is active. */
	protected boolean isActive() {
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

	public void notifyFlags(int first, int second, boolean[] nullValues) {
	}

	public void notifyStrings(String a, String b) {
	}

	public void notifyTriple(int l, String a, String b) {
		if (this.target != null) {
			this.target.onTriple(l, a, b);
		}
	}

	public void notifyRange(int l, long delta, long total, int lType) {
		if (this.target != null) {
			this.target.onRange(l, delta, total, lType);
		}
	}

	public void notifyBlock(byte[] inSource, String c, String m, String p, boolean[] bModes) {
		if (this.target != null) {
			this.target.onBlock(inSource, c, m, p, bModes);
		}
	}

	public void notifyName(String n) {
		if (this.target != null) {
			this.target.onName(n);
		}
	}

	public void notifyLevel(int l) {
		if (this.target != null && !this.isActive()) {
			this.target.onLevel(l);
		}
	}

	public void notifyData(int tc, long tmc, int pos, byte[] status) {
		if (this.target != null && !this.isActive()) {
			this.target.onData(tc, tmc, pos, status);
		}
	}

}
