/*
 * Tests the two full-screen ad forms run inside AdActivity. InterstitialBusiness.showAd starts an
 * interstitial whose WebView shows the served HTML, reports a click through the JavaScript bridge,
 * and closes from its button. Closing calls the host listener's onClosed once, and
 * CPActivityLogic.listener is null after the screen is destroyed. FullScreenActivityLogic finishes
 * at once without HTML; otherwise it sizes its WebView to the given dp height, ignores back and
 * closes only from its button.
 */
package com.dravedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.dravedor.activity.AdActivity;
import com.dravedor.activity.CPActivityLogic;
import com.dravedor.activity.FullScreenActivityLogic;
import com.dravedor.activity.JsInterface;
import com.dravedor.constants.AdConstants;
import com.dravedor.core.InterstitialBusiness;
import com.dravedor.model.bean.FullScreenAdInfo;
import com.dravedor.util.BitmapUtil2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest extends StandInTest {

	/**
	 * It implements no SDK type, so the SDK can reach onClosed only by name through reflection;
	 * closed counts the calls.
	 */
	private static class HostListener {
		int closed;

		public void onClosed() {
			closed++;
		}
	}

	@Test
	public void showAdOpensInterstitialThatClosesAndCallsBack() throws Exception {
		// A bare host activity; showAd only records the start of AdActivity, which is replayed
		// below.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		HostListener listener = new HostListener();
		// The ad request waits in the paused executor, so settle() must run before the started
		// intent exists.
		InterstitialBusiness.getInstance().showAd(host, "key1", listener);
		settle();
		ActivityController<AdActivity> screen = Robolectric.buildActivity(AdActivity.class,
				shadowOf(host).getNextStartedActivity()).setup();
		View content = screen.get().findViewById(android.R.id.content);
		WebView webView = find(content, WebView.class, null);
		// The served HTML is loaded as data with loadDataWithBaseURL, not from a URL.
		assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("限时优惠"));
		((JsInterface<?>) shadowOf(webView).getJavascriptInterface(AdConstants.JS_INTERFACE_NAME))
				.onAdClicked();
		// Ad 201 of type 2; only the prefix is checked, since further query fields follow.
		assertTrue(actions(1).get(0).startsWith("type=2&adid=201&action=4"));
		find(content, Button.class, "关闭").performClick();
		assertTrue(screen.get().isFinishing());
		assertEquals(1, listener.closed);
		screen.destroy();
		// After destroy the static listener field is null, so it holds no reference to the host's
		// listener.
		assertNull(CPActivityLogic.listener);
	}

	@Test
	public void fullScreenShowsHtmlAtItsHeightIgnoresBackAndCloses() throws Exception {
		Intent intent = new Intent().putExtra(AdConstants.KEY_FULL_SCREEN_AD_INFO,
				new FullScreenAdInfo(new JSONObject("{\"adId\":7}")));
		// open() writes the target and logic class into the intent it gets, so this first call
		// works on a copy taken before the extras below are added.
		assertTrue(open(FullScreenActivityLogic.class, new Intent(intent)).isFinishing());

		AdActivity screen = open(FullScreenActivityLogic.class, intent
				.putExtra(AdConstants.KEY_HTML, "<p>广告</p>").putExtra(AdConstants.KEY_HEIGHT, 200));
		View content = screen.findViewById(android.R.id.content);
		WebView webView = find(content, WebView.class, null);
		assertEquals("<p>广告</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
		// KEY_HEIGHT is in dp: at density 1.5, 200 dp gives 300 px.
		assertEquals(BitmapUtil2.dip2px(screen, 200), webView.getLayoutParams().height);
		// Both the down and the up event of back are sent, and neither finishes the screen.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(screen.isFinishing());
		find(content, Button.class, "关闭").performClick();
		assertTrue(screen.isFinishing());
	}
}
