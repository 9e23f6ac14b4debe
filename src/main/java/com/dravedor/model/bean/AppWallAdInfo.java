/*
 * An app wall ad read from one JSON object. It extends AdInfo, so it stays serializable and can
 * travel in intents as KEY_AD_INFO.
 */
package com.dravedor.model.bean;

import org.json.JSONObject;

public class AppWallAdInfo extends AdInfo {

	private final String appName;
	private final String packageName;
	private final String description;
	private final String icon;
	private final String downloadUrl;
	private final String url;

	public AppWallAdInfo(JSONObject json) {
		super(json);
		// optString gives an empty string for missing keys, so the click handlers can test
		// downloadUrl with TextUtils.isEmpty to tell APK ads from web ads.
		appName = json.optString("appName");
		packageName = json.optString("packageName");
		description = json.optString("description");
		icon = json.optString("icon");
		downloadUrl = json.optString("downloadUrl");
		url = json.optString("url");
	}

	public String getAppName() {
		return appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getDescription() {
		return description;
	}

	public String getIcon() {
		return icon;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getUrl() {
		return url;
	}
}
