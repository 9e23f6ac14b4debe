/*
 * An interstitial ad view. It loads the ad's HTML with a JavaScript bridge that reports actions
 * through InterstitialBusiness. The view closes on a tap on itself, on the close button, or when a
 * delayed post of itself runs after showTime. All three paths go through AdView.close.
 */
package com.dravedor.core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.dravedor.activity.JsInterface;
import com.dravedor.constants.AdConstants;
import com.dravedor.model.bean.AdInfo;
import com.dravedor.model.bean.FullScreenAdInfo;
import com.dravedor.util.BitmapUtil2;
import com.dravedor.view.AdView;
import com.dravedor.view.CloseListener;

// 半透明背景上居中显示广告 html，showTime 毫秒后自动关闭
public class FullScreenView extends AdView implements View.OnClickListener, Runnable {

	public FullScreenView(Context context, CloseListener closeListener, int heightDp, long showTime,
			boolean cancelable, boolean showClose, String html, AdInfo adInfo) {
		super(context);
		setCloseListener(closeListener);
		// Black at alpha 0x99, so the content underneath shows through dimmed.
		setBackgroundColor(Color.parseColor("#99000000"));
		WebView webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsInterface<FullScreenAdInfo>(context, adInfo,
				InterstitialBusiness.getInstance()), AdConstants.JS_INTERFACE_NAME);
		// The HTML is loaded with no base URL, so any relative links in it do not resolve against
		// a server.
		webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		// The web area fills the width, its height is heightDp converted to pixels, and it is
		// centered vertically.
		LayoutParams webParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				BitmapUtil2.dip2px(context, heightDp));
		webParams.addRule(CENTER_IN_PARENT);
		addView(webView, webParams);
		// When cancelable, taps on the dimmed backdrop outside the web area close the view.
		if (cancelable) {
			setOnClickListener(this);
		}
		if (showClose) {
			Button closeButton = new Button(context);
			closeButton.setText("关闭");
			closeButton.setOnClickListener(this);
			LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			closeParams.addRule(ALIGN_PARENT_TOP);
			closeParams.addRule(ALIGN_PARENT_RIGHT);
			addView(closeButton, closeParams);
		}
		// This view is the Runnable, so run fires close after showTime milliseconds.
		postDelayed(this, showTime);
	}

	@Override
	public void onClick(View v) {
		close();
	}

	@Override
	public void run() {
		close();
	}
}
