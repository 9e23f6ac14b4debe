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

	protected AdServer server;
	private final PausedExecutorService executor = new PausedExecutorService();

	@Before
	public void startStandIn() throws IOException {
		server = new AdServer(0, "stubs");
		AdConstants.serverUrl = "http://127.0.0.1:" + server.port() + "/";
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	@After
	public void stopStandIn() {
		server.stop();
		executor.shutdown();
	}

	// runs queued background tasks and the UI thread until neither has work left
	protected void settle() {
		do {
			shadowOf(getMainLooper()).idle();
		} while (executor.runAll() > 0);
	}

	// the fire-and-forget action reports, once count of them have arrived
	protected List<String> actions(int count) throws InterruptedException {
		for (int i = 0; i < 100 && server.actions.size() < count; i++) {
			Thread.sleep(50);
		}
		return server.actions;
	}

	// opens a logic class through the proxy activity, as a host app does
	protected static AdActivity open(Class<?> logicClass, Intent intent) {
		IntentUtil.setLogicClass(RuntimeEnvironment.getApplication(), intent, logicClass);
		return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
	}

	protected static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static TextView withText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
