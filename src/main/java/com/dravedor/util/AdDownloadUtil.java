/*
 * Downloads an ad's APK in the background from the type's resources address plus its download
 * path, broadcasting progress as it goes. It can then install the file, either automatically or
 * through install. Both methods use the same file path, so install only works after a download for
 * that package has finished.
 */
package com.dravedor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.dravedor.constants.AdConstants;
import com.dravedor.core.AppWallBusiness;
import com.dravedor.model.bean.AppWallAdInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AdDownloadUtil {

	// 后台下载 APK 到 getExternalFilesDir(null)/<包名>.apk，每读一块广播一次进度
	public static void download(Activity activity, AppWallAdInfo info, int adType, boolean autoInstall) {
		new DownloadTask(activity, info, adType, autoInstall).execute();
	}

	public static void install(Context context, AppWallAdInfo info) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The file URI points at the path the download wrote.
		intent.setDataAndType(Uri.fromFile(apkFile(context, info)),
				"application/vnd.android.package-archive");
		// Needed because the context here may not be an activity, as when InstallClickListener
		// passes one in.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static File apkFile(Context context, AppWallAdInfo info) {
		return new File(context.getExternalFilesDir(null), info.getPackageName() + ".apk");
	}

	private static class DownloadTask extends AsyncTask<Void, Void, Boolean> {
		private final Activity activity;
		private final AppWallAdInfo info;
		private final int adType;
		private final boolean autoInstall;

		DownloadTask(Activity activity, AppWallAdInfo info, int adType, boolean autoInstall) {
			this.activity = activity;
			this.info = info;
			this.adType = adType;
			this.autoInstall = autoInstall;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			String url = AppWallBusiness.getInstance().getSetting(activity, adType)
					.getResourcesAddr() + info.getDownloadUrl();
			try {
				URLConnection connection = new URL(url).openConnection();
				// This is the Content-Length header, or -1 when the server does not send one. In
				// that case receivers never see downloaded equal to total.
				long total = connection.getContentLengthLong();
				InputStream in = connection.getInputStream();
				// An existing file for the same package is overwritten.
				FileOutputStream out = new FileOutputStream(apkFile(activity, info));
				byte[] buffer = new byte[8192];
				long downloaded = 0;
				int count;
				// One broadcast is sent per read. A 1,000,000-byte file read through this
				// 8192-byte buffer produces at least 123 broadcasts, more if reads return short.
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
					downloaded += count;
					Intent intent = new Intent(AdConstants.ACTION_DOWNLOAD_PROGRESS);
					intent.putExtra(AdConstants.KEY_DOWNLOADED_SIZE, downloaded);
					intent.putExtra(AdConstants.KEY_TOTAL_SIZE, total);
					// Receivers read this key by the same literal "adid".
					intent.putExtra("adid", info.getAdId());
					intent.putExtra(AdConstants.KEY_AD_TYPE, adType);
					activity.sendBroadcast(intent);
				}
				out.close();
				in.close();
				return true;
			} catch (IOException e) {
				// Any I/O failure ends the task with false, so no automatic install follows.
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean done) {
			// Installs only when the copy finished and the caller asked for it. AdDetailActivity
			// passes false and installs from its button instead.
			if (done && autoInstall) {
				install(activity, info);
			}
		}
	}
}
