/*
 * Loads one interstitial ad, type 2, in the background. It wraps the ad's HTML in a
 * FullScreenView, queues the view in a static queue, and starts AdActivity with CPActivityLogic as
 * its logic class. The caller's listener is passed to CPActivityLogic through a static field.
 * Actions are reported as type 2.
 */
package com.dravedor.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.dravedor.activity.CPActivityLogic;
import com.dravedor.constants.AdConstants;
import com.dravedor.model.bean.AdInfo;
import com.dravedor.model.bean.FullScreenAdInfo;
import com.dravedor.util.HttpUtil;
import com.dravedor.util.IntentUtil;
import com.dravedor.view.AdView;

import org.json.JSONObject;

import java.util.LinkedList;
import java.util.Queue;

public class InterstitialBusiness implements ActionRequester<FullScreenAdInfo> {

	/**
	 * Static and shared. Views are offered here before the interstitial screen is started.
	 */
	public static Queue<AdView> adViewQueue = new LinkedList<AdView>();
	private static final InterstitialBusiness instance = new InterstitialBusiness();

	public static InterstitialBusiness getInstance() {
		return instance;
	}

	// 插屏入口：后台加载广告，排入视图后打开插屏页
	public void showAd(Activity activity, String appKey, Object listener) {
		new InterstitialLoadTask(activity, listener).execute(appKey);
	}

	@Override
	public void postActionRequest(Context context, AdInfo adInfo, Integer action) {
		HttpUtil.getAsync(AdConstants.serverUrl + "action?type=2&adid=" + adInfo.getAdId()
				+ "&action=" + action + "&pid=" + AdConstants.publisherId);
	}

	private static class InterstitialLoadTask extends AsyncTask<String, Void, JSONObject> {
		private final Activity activity;
		private final Object listener;

		InterstitialLoadTask(Activity activity, Object listener) {
			this.activity = activity;
			this.listener = listener;
		}

		@Override
		protected JSONObject doInBackground(String... appKey) {
			JSONObject json = AppWallBusiness.requestAds(activity, 2, appKey[0]);
			// Only the first ad in the response is used; null means the request or parsing failed
			// and nothing is shown.
			return json == null ? null : json.optJSONArray("ads").optJSONObject(0);
		}

		@Override
		protected void onPostExecute(JSONObject ad) {
			if (ad == null) {
				return;
			}
			// The view has no close listener of its own, a 288dp web area, a one-hour auto-close
			// (3,600,000 ms), and is both cancelable and shown with a close button.
			adViewQueue.offer(new FullScreenView(activity, null, 288, 3600000L, true, true,
					ad.optString("html"), new FullScreenAdInfo(ad)));
			// The listener must be set before the activity starts, so that CPActivityLogic sees it
			// when created.
			CPActivityLogic.listener = listener;
			Intent intent = new Intent();
			IntentUtil.setLogicClass(activity, intent, CPActivityLogic.class);
			activity.startActivity(intent);
		}
	}
}
