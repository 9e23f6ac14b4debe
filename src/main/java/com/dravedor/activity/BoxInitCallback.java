/*
 * Receives the ad list from BoxBusiness.loadAds, stores it on the box logic, then builds the
 * layout. Storing comes first so that logic.list is in place when initLayout and the click
 * handlers use it. A failed load passes null through.
 */
package com.dravedor.activity;

import android.app.Activity;

import com.dravedor.model.bean.AppWallAdInfo;

import java.util.List;

public class BoxInitCallback {

	private final BoxDActivityLogic logic;
	private final Activity activity;

	BoxInitCallback(BoxDActivityLogic logic, Activity activity) {
		this.logic = logic;
		this.activity = activity;
	}

	public void onAdsLoaded(List<AppWallAdInfo> list) {
		logic.list = list;
		logic.initLayout(activity);
	}
}
