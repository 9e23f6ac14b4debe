/*
 * A serializable base for ads built from JSON. A missing adId reads as 0 through optInt.
 */
package com.dravedor.model.bean;

import org.json.JSONObject;

import java.io.Serializable;

public class AdInfo implements Serializable {

	private final int adId;

	public AdInfo(JSONObject json) {
		adId = json.optInt("adId");
	}

	public int getAdId() {
		return adId;
	}
}
