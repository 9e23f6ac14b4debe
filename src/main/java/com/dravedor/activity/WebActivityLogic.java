/*
 * Activity logic for a web ad. It reads the ad from the intent, then fills the activity with a
 * JavaScript-enabled WebView that loads the ad's URL. Back simply finishes the activity.
 */
package com.dravedor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.dravedor.constants.AdConstants;
import com.dravedor.core.BoxBusiness;
import com.dravedor.model.bean.AppWallAdInfo;

public class WebActivityLogic {

	public void onCreate(Bundle bundle, Activity activity) {
		AppWallAdInfo info = (AppWallAdInfo) activity.getIntent()
				.getSerializableExtra(AdConstants.KEY_AD_INFO);
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		// The page receives a JsInterface that reports actions through BoxBusiness, which inherits
		// type 5 reporting from AppWallBusiness.
		webView.addJavascriptInterface(new JsInterface<AppWallAdInfo>(activity, info,
				BoxBusiness.getInstance()), AdConstants.JS_INTERFACE_NAME);
		webView.loadUrl(info.getUrl());
		activity.setContentView(webView);
	}

	public void onBackPressed(Activity activity) {
		activity.finish();
	}
}
