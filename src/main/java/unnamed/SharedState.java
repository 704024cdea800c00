/*
 * Holds one process-wide instance, created in the static initializer and read through getInstance,
 * both under the class lock. Every instance starts with inactive settings, a null payload and its
 * own StateLock.
 */
package unnamed;

public final class SharedState {
	public final StateLock lock = new StateLock(0);
	public final StateSettings settings;

	public static final SharedState INSTANCE;

	static {
		SharedState state = new SharedState();
		synchronized (SharedState.class) {
			INSTANCE = state;
		}
	}

	public static SharedState getInstance() {
		synchronized (SharedState.class) {
			return INSTANCE;
		}
	}

	public SharedState() {
		StateSettings builder = new StateSettings();
		builder.active = false;
		builder.payload = null;
		this.settings = builder;
	}

}
