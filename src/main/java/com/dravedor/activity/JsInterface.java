/*
 * Exposes three methods to page JavaScript through @JavascriptInterface, each reporting an action
 * for the single ad given at construction. A null requester skips the reporting.
 */
package com.dravedor.activity;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.dravedor.core.ActionRequester;
import com.dravedor.model.bean.AdInfo;
import com.dravedor.util.IntentUtil;

public class JsInterface<T extends AdInfo> {

	private AdInfo adInfo;
	private Context context;
	private ActionRequester<T> actionRequester;
	public JsInterface(Context context,AdInfo adInfo,ActionRequester<T> actionRequester){
		this.adInfo = adInfo;
		this.actionRequester = actionRequester;
		this.context = context;
	}
	
	@JavascriptInterface
	public void onAdClicked(){
		if(actionRequester != null){
			actionRequester.postActionRequest(context, adInfo, 4);
		}
	}
	@JavascriptInterface
	public void onAdInstall(){
		if(actionRequester != null){
			actionRequester.postActionRequest(context, adInfo, 7);
		}
	}
	@JavascriptInterface
	public void onAdClicked(String url){
		// Opens the link before reporting, so the URL is opened even when the requester is null;
		// after that it posts the same action 4 as the no-argument variant.
		IntentUtil.openUrl(context, url);
		if(actionRequester != null)
			actionRequester.postActionRequest(context, adInfo, 4);
	}
}
