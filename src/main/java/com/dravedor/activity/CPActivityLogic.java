/*
 * Hosts an interstitial AdView taken from InterstitialBusiness.adViewQueue. Each launch polls one
 * view, so a view must be queued first; otherwise poll returns null and setCloseListener throws.
 * onClose finishes the activity and calls "onClosed" by name on the static listener.
 */
package com.dravedor.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dravedor.core.InterstitialBusiness;
import com.dravedor.util.CallbackInvoker;
import com.dravedor.view.AdView;
import com.dravedor.view.CloseListener;

public class CPActivityLogic implements CloseListener {

	public static Object listener;
	private Activity activity;

	public void onBackPressed(Activity activity) {
	}

	@Override
	public void onClose() {
		activity.finish();
		if(listener != null){
			CallbackInvoker.on(listener)
					.call("onClosed");
		}
	}

	public void onCreate(Bundle bundle, Activity activity) {
		this.activity = activity;
		AdView adView = InterstitialBusiness.adViewQueue.poll();
		adView.setCloseListener(this);
		activity.setContentView(adView);
	}

	public void onDestroy(Activity activity) {
		listener = null;
	}

}
