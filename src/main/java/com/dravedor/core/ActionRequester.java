/*
 * Contract for posting an ad action request with an Android context and an action code.
 */
package com.dravedor.core;

import android.content.Context;

import com.dravedor.model.bean.AdInfo;

public interface ActionRequester<T extends AdInfo> {

	void postActionRequest(Context context, AdInfo adInfo, Integer action);
}
