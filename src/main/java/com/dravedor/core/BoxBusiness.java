/*
 * A singleton that adds a box-specific cache to the app wall loader. init records the app key that
 * background loads use, so it must run before loadAds. Loaded lists are remembered and handed back
 * without a new request unless a refresh is asked for.
 */
package com.dravedor.core;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.dravedor.activity.BoxInitCallback;
import com.dravedor.model.bean.AppWallAdInfo;

import java.util.List;

public class BoxBusiness extends AppWallBusiness {

	private static final BoxBusiness instance = new BoxBusiness();
	private String appKey;
	private List<AppWallAdInfo> ads;

	public static BoxBusiness getInstance() {
		return instance;
	}

	public void init(Context context, String appKey) {
		this.appKey = appKey;
	}

	// 不刷新时直接交回已加载的列表，否则后台加载
	public void loadAds(Activity activity, BoxInitCallback callback, boolean refresh) {
		if (!refresh && ads != null) {
			// A cached list is delivered synchronously on the caller's thread, before loadAds
			// returns.
			callback.onAdsLoaded(ads);
		} else {
			new BoxLoadTask(activity, callback).execute();
		}
	}

	private class BoxLoadTask extends AsyncTask<Void, Void, List<AppWallAdInfo>> {
		private final Activity activity;
		private final BoxInitCallback callback;

		BoxLoadTask(Activity activity, BoxInitCallback callback) {
			this.activity = activity;
			this.callback = callback;
		}

		@Override
		protected List<AppWallAdInfo> doInBackground(Void... params) {
			return getAds(activity, appKey);
		}

		@Override
		protected void onPostExecute(List<AppWallAdInfo> list) {
			// A failed load stores null, so the next call that is not a refresh requests the ads
			// again.
			ads = list;
			callback.onAdsLoaded(list);
		}
	}
}
