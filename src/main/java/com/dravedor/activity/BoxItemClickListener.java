/*
 * An item click handler for the box grid. It looks the ad up in logic.list by position, so that
 * list must be in the same order as the adapter's.
 */
package com.dravedor.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dravedor.model.bean.AppWallAdInfo;

// 已安装则打开该应用；否则上报点击，APK 广告询问下载，网页广告询问打开
class BoxItemClickListener implements AdapterView.OnItemClickListener {

	private final BoxDActivityLogic logic;
	private final Activity activity;

	BoxItemClickListener(BoxDActivityLogic logic, Activity activity) {
		this.logic = logic;
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppWallAdInfo info = logic.list.get(position);
		if (logic.isInstall(info.getPackageName(), activity)) {
			activity.startActivity(activity.getPackageManager()
					.getLaunchIntentForPackage(info.getPackageName()));
			return;
		}
		logic.sendClickAction(info, activity);
		// The fields are read with optString, so an ad with no download URL has an empty string
		// here and is treated as a web ad.
		if (TextUtils.isEmpty(info.getDownloadUrl())) {
			logic.showWebDialog(info, activity);
		} else {
			logic.showApkDialog(info, activity);
		}
	}
}
