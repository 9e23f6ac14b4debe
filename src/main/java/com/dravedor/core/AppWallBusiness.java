/*
 * Requests ads of a numeric type from the server, saves that type's resources address in private
 * preferences, and turns the app wall list, type 5, into AppWallAdInfo objects. getSetting later
 * reads the saved address back, and it is the prefix for icon and download paths.
 * postActionRequest reports user actions for type 5 ads without waiting for the result.
 */
package com.dravedor.core;

import android.content.Context;

import com.dravedor.constants.AdConstants;
import com.dravedor.model.bean.AdInfo;
import com.dravedor.model.bean.AdSetting;
import com.dravedor.model.bean.AppWallAdInfo;
import com.dravedor.util.HttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppWallBusiness implements ActionRequester<AppWallAdInfo> {

	private static final String PREFS_NAME = "dravedor_setting";
	private static final AppWallBusiness instance = new AppWallBusiness();

	public static AppWallBusiness getInstance() {
		return instance;
	}

	// 阻塞请求某类广告，保存其资源地址；失败返回 null
	static JSONObject requestAds(Context context, int type, String appKey) {
		// This is a blocking call and must not run on the main thread. The callers here use
		// AsyncTask background methods.
		String body = HttpUtil.get(AdConstants.serverUrl + "ads?type=" + type + "&appkey="
				+ appKey + "&pid=" + AdConstants.publisherId);
		if (body == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(body);
			// The address is stored under a key made by adding the type to "resourcesAddr", for
			// example "resourcesAddr5". commit writes it synchronously, before the JSON is
			// returned. A missing "setting" object throws and gives null.
			context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
					.putString("resourcesAddr" + type,
							json.getJSONObject("setting").optString("resourcesAddr"))
					.commit();
			return json;
		} catch (JSONException e) {
			return null;
		}
	}

	public List<AppWallAdInfo> getAds(Context context, String appKey) {
		JSONObject json = requestAds(context, 5, appKey);
		if (json == null) {
			return null;
		}
		JSONArray ads = json.optJSONArray("ads");
		List<AppWallAdInfo> list = new ArrayList<AppWallAdInfo>();
		for (int i = 0; i < ads.length(); i++) {
			list.add(new AppWallAdInfo(ads.optJSONObject(i)));
		}
		return list;
	}

	public AdSetting getSetting(Context context, int type) {
		// An empty address is returned when the type was never loaded, so paths built from it are
		// bare relative paths.
		return new AdSetting(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getString("resourcesAddr" + type, ""));
	}

	@Override
	public void postActionRequest(Context context, AdInfo adInfo, Integer action) {
		// Type 5 is fixed here whatever ad is passed. The request is fired asynchronously and its
		// result is ignored.
		HttpUtil.getAsync(AdConstants.serverUrl + "action?type=5&adid=" + adInfo.getAdId()
				+ "&action=" + action + "&pid=" + AdConstants.publisherId);
	}
}
