package cz.draviria.android.light;

public class WidgetResult {

	public enum ResultCode {
		/**
		 * Each value is a reason the widget ended; the consumer decides what to do with it.
		 */
		CRASH,                   // crash deliberately given to MainActivity
		EXIT,                    // exit to main screen
		CONFIG,                  // enter configuration mode
		UPDATE,                  // restart because update was installed
		RESTART,                 // restart requested
		SHUTDOWN,                // shutdown requested
		SCREENSAVER,             // start screensaver/screenoff trigger
		SCREENSAVER_FOCUS,       // start screensaver as if it was launched by focus change
		INIT_ERROR               // start error UI
	}

	public ResultCode code;
	public Throwable throwable;

	/**
	 * Represents result code from widget execution and any data required by the reason.
	 *
	 * @param result  Widget exit code
	 */

	WidgetResult(ResultCode result) {
		code = result;
	}

	/**
	 * Sets the most recent widget result without any associated data (throwable).
	 */

	public synchronized static void set(ResultCode result) {
		// Replaces any result that has not been popped yet; only the newest result is kept.
		lastResult = new WidgetResult(result);
	}

	/**
	 * Signals INIT_ERROR with an associated throwable/exception
	 */

	public synchronized static void setInitError(Throwable t) {
		lastResult = new WidgetResult(ResultCode.INIT_ERROR);
		// Set inside the same synchronized block, so pop() never sees INIT_ERROR without its
		// throwable.
		lastResult.throwable = t;
	}

	/**
	 * Pops the most recent widget result.
	 *
	 * @return Last result
	 */

	public synchronized static WidgetResult pop() {
		// Returns null if nothing was set since the last pop. Each result is handed out only once.
		WidgetResult r = lastResult;
		lastResult = null;

		return r;
	}

	private static WidgetResult lastResult = null;
}
