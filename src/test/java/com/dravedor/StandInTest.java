/*
 * Before each test, starts an AdServer on a free port, points AdConstants.serverUrl at it, and
 * routes AsyncTasks to a paused executor; after it, stops both. Tests then call open() to start a
 * logic class inside AdActivity, settle() to finish pending work, actions() to read reports, and
 * find() to search view trees.
 */
package com.dravedor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravedor.activity.AdActivity;
import com.dravedor.constants.AdConstants;
import com.dravedor.util.IntentUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.List;

import stubs.AdServer;

// Runs each test against the ad service stand-in; AsyncTasks wait in a queue until settle().
public abstract class StandInTest {

	protected AdServer standIn;
	/**
	 * Work queued here runs only when settle() calls runAll, so tests can check the screen before
	 * background results arrive.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();

	@Before
	public void startStandIn() throws IOException {
		// Port 0 lets the system choose a free port, read back on the next line; files are served
		// from the directory stubs.
		standIn = new AdServer(0, "stubs");
		AdConstants.serverUrl = "http://127.0.0.1:" + standIn.server.getAddress().getPort() + "/";
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	@After
	public void stopStandIn() {
		standIn.server.stop(0);
		executor.shutdown();
	}

	// runs queued background tasks and the UI thread until neither has work left
	protected void settle() {
		// Repeats because a finished task posts onPostExecute to the main looper, and UI work may
		// queue more tasks; it stops after a pass in which the executor ran nothing.
		do {
			shadowOf(getMainLooper()).idle();
		} while (executor.runAll() > 0);
	}

	// the fire-and-forget action reports, once count of them have arrived
	protected List<String> actions(int count) throws InterruptedException {
		// Reports reach the server outside the paused executor, so this polls up to 100 × 50 ms,
		// about 5 s. If fewer have arrived it still returns, leaving the caller's assertion to
		// fail.
		for (int i = 0; i < 100 && standIn.actions.size() < count; i++) {
			Thread.sleep(50);
		}
		// The live list is returned, so reports that arrive later also show up in it.
		return standIn.actions;
	}

	// opens a logic class through the proxy activity, as a host app does
	protected static AdActivity open(Class<?> logicClass, Intent intent) {
		// setLogicClass points the intent at AdActivity; setup() then takes the activity through
		// create to resumed and visible.
		IntentUtil.setLogicClass(RuntimeEnvironment.getApplication(), intent, logicClass);
		return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
	}

	// the first view of that type, and with that text unless text is null
	protected static <T extends View> T find(View view, Class<T> type, String text) {
		// A non-null text requires a TextView subtype for type, or the cast throws; callers pass
		// text only with TextView and Button.
		if (type.isInstance(view)
				&& (text == null || text.equals(((TextView) view).getText().toString()))) {
			return type.cast(view);
		}
		// Depth-first, children in index order, so the first match in layout order wins; null when
		// nothing matches.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
