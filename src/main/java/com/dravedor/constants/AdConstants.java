/*
 * Shared keys, actions, texts and asset names used by the ad screens, the download code and the
 * network requests. Senders and receivers only match because they refer to the same constants.
 */
package com.dravedor.constants;

public class AdConstants {

	/**
	 * This field is mutable and is read each time a request URL is built, so changing it affects
	 * every request made afterwards. It must end with a slash, because paths are appended
	 * directly.
	 */
	public static String serverUrl = "http://127.0.0.1:8080/";
	/**
	 * Appended as the pid parameter to every ads and action request.
	 */
	public static String publisherId = "";

	/**
	 * The fully qualified class name that AdActivity instantiates reflectively.
	 */
	public static final String KEY_LOGIC_CLASS = "logic_class";
	public static final String KEY_APP_KEY = "app_key";
	public static final String KEY_PUBLISHER_ID = "publisher_id";
	public static final String KEY_AD_INFO = "ad_info";
	public static final String KEY_AD_TYPE = "ad_type";
	public static final String KEY_HTML = "html";
	public static final String KEY_HEIGHT = "height";
	public static final String KEY_FULL_SCREEN_AD_INFO = "full_screen_ad_info";
	/**
	 * Both sizes are put as long on the progress broadcast and must be read back as long.
	 */
	public static final String KEY_DOWNLOADED_SIZE = "downloaded_size";
	public static final String KEY_TOTAL_SIZE = "total_size";

	/**
	 * The progress broadcast action sent by AdDownloadUtil. Both AdDetailActivity and the box
	 * receiver listen for it.
	 */
	public static final String ACTION_DOWNLOAD_PROGRESS = "com.dravedor.action.DOWNLOAD_PROGRESS";
	public static final String JS_INTERFACE_NAME = "dravedor";

	public static final String ZIP_DIR = "dravedor";
	public static final String ZIP_FILE_NAME = "config.zip";
	public static final String ZIP_ENTRY_NAME = "publisher.txt";

	public static final String COLOR_TEXT = "#333333";
	public static final String TEXT_TITLE = "精品推荐";
	public static final String TEXT_LOADING = "正在加载...";
	public static final String TEXT_FAILURE = "加载失败";
	public static final String TEXT_FAILURE_HINT = "请检查网络后重试";
	public static final String TEXT_DOWNLOAD = "下载";
	public static final String TEXT_DOWNLOADING = "正在下载...";

	public static final String IMG_FAILURE = "failure.png";
	public static final String IMG_LOADING_1 = "loading1.png";
	public static final String IMG_LOADING_2 = "loading2.png";
	public static final String IMG_LOADING_3 = "loading3.png";
	public static final String IMG_LOADING_4 = "loading4.png";
	public static final String IMG_BACK = "back.png";
}
