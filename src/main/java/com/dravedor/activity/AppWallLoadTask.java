/*
 * Loads app wall ads off the main thread with the logic's app key. A loading layout is shown
 * first; then either a failure layout, or the list plus a show report, replaces it.
 */
package com.dravedor.activity;

import android.os.AsyncTask;

import com.dravedor.core.AppWallBusiness;
import com.dravedor.model.bean.AppWallAdInfo;

import java.util.List;

class AppWallLoadTask extends AsyncTask<Void, Void, List<AppWallAdInfo>> {

	private final AppWallAdListActivityLogic logic;

	AppWallLoadTask(AppWallAdListActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	protected void onPreExecute() {
		logic.addLoadingLayout();
	}

	@Override
	protected List<AppWallAdInfo> doInBackground(Void... params) {
		return AppWallBusiness.getInstance().getAds(logic.context, logic.appKey);
	}

	@Override
	protected void onPostExecute(List<AppWallAdInfo> list) {
		// This clears the loading layout added in onPreExecute. A null list means the request or
		// the JSON parsing failed.
		logic.hotRelativeLayout.removeAllViews();
		if (list == null) {
			logic.addFailureLayout();
		} else {
			logic.initAdListLayout(list);
			logic.postApplicationWallAdShowAction(list);
		}
	}
}
