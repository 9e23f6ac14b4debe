/*
 * A close callback for a full-screen ad view that finishes the hosting activity. The logic
 * argument is not kept.
 */
package com.dravedor.activity;

import android.app.Activity;

import com.dravedor.view.CloseListener;

class FullScreenCloseListener implements CloseListener {

	private final Activity activity;

	FullScreenCloseListener(FullScreenActivityLogic logic, Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClose() {
		activity.finish();
	}
}
