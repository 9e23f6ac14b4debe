/*
 * A dialog button handler. When pressed, it asks the box logic to download the APK of the ad it
 * was built with, inside the given activity.
 */
package com.dravedor.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.dravedor.model.bean.AppWallAdInfo;

class ApkDialogNegativeListener implements DialogInterface.OnClickListener {

	private final BoxDActivityLogic logic;
	private final AppWallAdInfo info;
	private final Activity activity;

	ApkDialogNegativeListener(BoxDActivityLogic logic, AppWallAdInfo info, Activity activity) {
		this.logic = logic;
		this.info = info;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		logic.downApk(info, activity);
	}
}
