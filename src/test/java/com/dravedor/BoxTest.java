/*
 * Tests the box screen, BoxDActivityLogic inside AdActivity. It reads its publisher id from a zip
 * in app storage and shows the served ads in a grid. A cell either asks before downloading,
 * launches an app that is already installed, or opens a web ad page whose JavaScript bridge sends
 * reports. The back key, or a click on the root view, finishes the box only after the main looper
 * has advanced up to a second.
 */
package com.dravedor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.dravedor.activity.AdActivity;
import com.dravedor.activity.BoxDActivityLogic;
import com.dravedor.activity.JsInterface;
import com.dravedor.constants.AdConstants;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

// The box keeps the first list it loads for the process, so the download path runs first.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BoxTest extends StandInTest {

	/**
	 * Runs before every test. The reports below carry pid=pub9, so the box takes the second line
	 * of the entry, trimmed of spaces, and not the first.
	 */
	@Before
	public void placeZip() throws IOException {
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(RuntimeEnvironment
				.getApplication().getDir(AdConstants.ZIP_DIR, 0), AdConstants.ZIP_FILE_NAME)));
		zip.putNextEntry(new ZipEntry(AdConstants.ZIP_ENTRY_NAME));
		zip.write("old\n  pub9  \n".getBytes());
		zip.close();
	}

	static AdActivity openBox() {
		return open(BoxDActivityLogic.class, new Intent().putExtra(AdConstants.KEY_APP_KEY, "key1"));
	}

	/**
	 * Clicks a button of the newest dialog and drains the main looper so work posted by the click
	 * has run before the test goes on.
	 */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void boxLoadsFromZipToGridToDownload() throws Exception {
		AdActivity box = openBox();
		settle();
		View content = box.findViewById(android.R.id.content);
		assertNotNull(find(content, TextView.class, "Dravedor"));
		GridView grid = find(content, GridView.class, null);
		// One cell per served ad, in list order: 101, 102, 103.
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 0);
		// The click is reported before the dialog is answered, so one report is enough to wait
		// for.
		assertTrue(actions(1).contains("type=5&adid=102&action=4&pid=pub9"));
		// In this dialog BUTTON_POSITIVE ends with no activity started; BUTTON_NEGATIVE, used for
		// cell 0 below, goes on to download and install.
		answer(AlertDialog.BUTTON_POSITIVE);
		settle();
		assertNull(shadowOf(box).getNextStartedActivity());

		grid.performItemClick(null, 0, 0);
		answer(AlertDialog.BUTTON_NEGATIVE);
		settle();
		File apk = new File(box.getExternalFilesDir(null), "com.example.weather.apk");
		// After settle() the download of ad 101 has finished, and the install intent points at the
		// saved APK, as in AdDetailTest.
		assertEquals(Uri.fromFile(apk), shadowOf(box).getNextStartedActivity().getData());
		// Both broadcasts say 5 of 10 bytes. Only ad 102 with type 5 matches the box, so cell 1
		// shows 50%, and cell 2, sent with type 2, keeps its name.
		box.sendBroadcast(AdDetailTest.progress(102, 5, 5));
		box.sendBroadcast(AdDetailTest.progress(103, 2, 5));
		settle();
		assertNotNull(find(grid.getAdapter().getView(1, null, grid), TextView.class, "50%"));
		assertNotNull(find(grid.getAdapter().getView(2, null, grid), TextView.class, "每日新闻"));
	}

	@Test
	public void boxWebAdInstalledAppAndBack() throws Exception {
		// A launcher activity for com.example.ledger makes that package look installed, so cell 1
		// (ad 102) starts it directly instead of asking to download.
		ComponentName ledger = new ComponentName("com.example.ledger", "com.example.ledger.Main");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(ledger);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(ledger, launcher);
		AdActivity box = openBox();
		settle();
		GridView grid = find(box.findViewById(android.R.id.content), GridView.class, null);
		grid.performItemClick(null, 1, 0);
		assertEquals(ledger, shadowOf(box).getNextStartedActivity().getComponent());

		// Cell 2 is a web ad: after the dialog the box starts AdActivity with the page, replayed
		// here to reach its WebView.
		grid.performItemClick(null, 2, 0);
		answer(AlertDialog.BUTTON_NEGATIVE);
		AdActivity web = Robolectric.buildActivity(AdActivity.class,
				shadowOf(box).getNextStartedActivity()).setup().get();
		WebView webView = find(web.findViewById(android.R.id.content), WebView.class, null);
		assertEquals("http://127.0.0.1:8080/res/news.html", shadowOf(webView).getLastLoadedUrl());
		// The page's JavaScript is not run; the bridge object registered under JS_INTERFACE_NAME
		// is called directly, as the page would call it.
		JsInterface<?> bridge = (JsInterface<?>) shadowOf(webView)
				.getJavascriptInterface(AdConstants.JS_INTERFACE_NAME);
		bridge.onAdInstall();
		bridge.onAdClicked("http://127.0.0.1/page");
		// Between the cell click and the two bridge calls, ad 103 must have two action=4 reports
		// and one action=7.
		assertEquals(2, Collections.frequency(actions(3), "type=5&adid=103&action=4&pid=pub9"));
		assertTrue(actions(3).contains("type=5&adid=103&action=7&pid=pub9"));
		// onAdClicked opens the given URL in another app through an ACTION_VIEW intent.
		assertEquals(Uri.parse("http://127.0.0.1/page"), shadowOf(web).getNextStartedActivity().getData());
		web.onBackPressed();
		assertTrue(web.isFinishing());

		// Back does not finish the box at once; it is finishing only after the looper advances by
		// a second.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(box.isFinishing());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(box.isFinishing());
		// Without the zip the box still loads, under the last publisher id.
		new File(box.getDir(AdConstants.ZIP_DIR, 0), AdConstants.ZIP_FILE_NAME).delete();
		// Opened without settle(): only the view tree is needed, and its root child closes the box
		// on click after the same delay.
		AdActivity again = openBox();
		((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0).performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(again.isFinishing());
	}
}
