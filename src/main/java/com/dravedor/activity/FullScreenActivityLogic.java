/*
 * Shows a full-screen ad built from HTML and a FullScreenAdInfo passed in the intent. init hides
 * the title and status bar, then either finishes or adds a FullScreenView wired to a
 * FullScreenCloseListener.
 */
package com.dravedor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dravedor.constants.AdConstants;
import com.dravedor.core.FullScreenView;
import com.dravedor.model.bean.FullScreenAdInfo;

public class FullScreenActivityLogic {

	private void init(Activity activity) {

		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The intent must carry extras, because getString is called on them directly. A missing
		// height falls back to 288. Empty HTML or missing ad info finishes the activity at once,
		// without adding any view.
		Bundle extras = activity.getIntent().getExtras();
		String html = extras.getString(AdConstants.KEY_HTML);
		int height = extras.getInt(AdConstants.KEY_HEIGHT,
				288);
		FullScreenAdInfo adInfo = (FullScreenAdInfo) activity
				.getIntent()
				.getSerializableExtra(AdConstants.KEY_FULL_SCREEN_AD_INFO);
		if (TextUtils.isEmpty(html) || adInfo == null) {
			activity.finish();
		} else {
			FullScreenCloseListener listener = new FullScreenCloseListener(
					this, activity);
			FullScreenView fullScreenView = new FullScreenView(activity, listener, height, DateUtils.HOUR_IN_MILLIS, false, true,
					html,adInfo);
			activity.addContentView(fullScreenView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public void onBackPressed(Activity activity) {
	}

	public void onCreate(Bundle savedInstanceState, Activity activity) {
		init(activity);
	}

	public void onDestroy(Activity activity) {
	}

	/**
	 * The back key is swallowed here and does nothing; every other key goes to the activity's own
	 * onKeyDown.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event, Activity activity) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return activity.onKeyDown(keyCode, event);
	}

	public void onPause(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}
}
