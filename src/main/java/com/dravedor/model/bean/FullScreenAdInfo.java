/*
 * An interstitial ad that carries only the id read by AdInfo.
 */
package com.dravedor.model.bean;

import org.json.JSONObject;

public class FullScreenAdInfo extends AdInfo {

	public FullScreenAdInfo(JSONObject json) {
		super(json);
	}
}
