/*
 * Shows a translucent box of ad apps in a four-column grid and handles taps, downloads and a close
 * animation. onCreate stores the activity, hides the title and calls initData. initData
 * initialises BoxBusiness with the intent's app key, reads the publisher id from a private zip
 * file, and asks BoxBusiness to load ads with a BoxInitCallback. initLayout builds the screen from
 * the list field and registers a download-progress receiver, which onDestroy unregisters. The
 * helpers for the install check, dialogs, click posting, download and web view take the activity
 * as a parameter. They are package-private, so the same-package listener and handler classes built
 * with this object can reach them.
 */
package com.dravedor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravedor.constants.AdConstants;
import com.dravedor.core.BoxBusiness;
import com.dravedor.core.ShortcutHelper;
import com.dravedor.db.dao.InstalledApp;
import com.dravedor.model.bean.AppWallAdInfo;
import com.dravedor.util.AdDownloadUtil;
import com.dravedor.util.BitmapUtil2;
import com.dravedor.util.DialogStrings;
import com.dravedor.util.IntentUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class BoxDActivityLogic {

	/**
	 * Margin in dp applied to all four sides of the box; it is converted to pixels with dip2px
	 * where it is used.
	 */
	private static final int MARGINS = 10;
	/**
	 * Ids for the RelativeLayout chain: the line sits below the title and the grid below the line.
	 * These ids must stay distinct within boxRl.
	 */
	private static final int ID_TITLE_TV = 0x10086;
	private static final int ID_LINE = 0x10087;
	private static final int ID_GRIDVIEW = 0x10088;
	private static final int DOWNLOAD_PROGRESS = 0x10089;
	private static final int CANCEL = 0x10091;

	Activity mContext;
	RelativeLayout boxRl;
	Animation scaleAnimation;
	private BoxProgressReceiver myReceiver;

	List<AppWallAdInfo> list;
	BoxGridAdapter adapter;
	private AdapterView.OnItemClickListener mOnItemClickListener;
	/**
	 * Created as a field initialiser, so it exists before onCreate runs.
	 */
	Handler handler = new BoxHandler(this);

	public BoxDActivityLogic() {
	}

	final void downApk(AppWallAdInfo info, Activity activity) {
		AdDownloadUtil.download(activity, info, 5, true);
	}

	/**
	 * The publisher id is read from the zip before ads load. If reading throws, the exception is
	 * printed and ads load under the last id.
	 */
	private void initData(Activity activity) {
		Intent intent = activity.getIntent();
		String appKey = intent.getStringExtra(AdConstants.KEY_APP_KEY);
		BoxBusiness.getInstance().init(activity, appKey);
		try {
			readZipFile(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		BoxBusiness.getInstance().loadAds(activity, new BoxInitCallback(this, activity),
				false);
	}

	/**
	 * Builds a transparent full-screen layer that holds the dark box and carries
	 * BoxLayoutClickListener. It registers the receiver first, before anything else. It reads the
	 * list field, which may be null; a null or empty list still gets an adapter and leaves the box
	 * at wrap content.
	 */
	final void initLayout(Activity activity) {
		initReceiver();
		RelativeLayout rl = new RelativeLayout(activity);
		rl.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		rl.setBackgroundColor(Color.TRANSPARENT);
		boxRl = new RelativeLayout(activity);
		RelativeLayout.LayoutParams boxRlParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		boxRlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		boxRlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		boxRlParams.setMargins(BitmapUtil2.dip2px(activity, MARGINS),
				BitmapUtil2.dip2px(activity, MARGINS),
				BitmapUtil2.dip2px(activity, MARGINS),
				BitmapUtil2.dip2px(activity, MARGINS));
		boxRl.setLayoutParams(boxRlParams);
		boxRl.setPadding(0, BitmapUtil2.dip2px(activity, 10), 0,
				BitmapUtil2.dip2px(activity, 10));
		// Black at alpha 0xcc, about 80 percent opaque, so whatever is behind the box shows
		// through slightly.
		boxRl.setBackgroundColor(Color.parseColor("#cc000000"));

		// 标题
		TextView titleTV = new TextView(activity);
		RelativeLayout.LayoutParams titleTVParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleTVParams.setMargins(BitmapUtil2.dip2px(activity, 10), 0, 0, 0);
		titleTV.setLayoutParams(titleTVParams);

		String shortcutName = ShortcutHelper.getInstance().getShortcutName(
				activity);
		titleTV.setText(shortcutName);
		titleTV.setTextSize(11f);
		titleTV.setTextColor(Color.parseColor("#999999"));
		titleTV.getPaint().setFakeBoldText(true);
		titleTV.setId(ID_TITLE_TV);

		// 分割线
		View line = new View(activity);
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, BitmapUtil2.dip2px(activity, 1));
		lineParams.setMargins(BitmapUtil2.dip2px(activity, 10),
				BitmapUtil2.dip2px(activity, 10), BitmapUtil2.dip2px(activity, 10),
				BitmapUtil2.dip2px(activity, 10));
		lineParams.addRule(RelativeLayout.BELOW, ID_TITLE_TV);
		line.setLayoutParams(lineParams);
		line.setBackgroundColor(Color.parseColor("#999999"));
		line.setId(ID_LINE);

		GridView gridView = new GridView(activity);
		RelativeLayout.LayoutParams gridViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		gridViewParams.setMargins(BitmapUtil2.dip2px(activity, 5), 0,
				BitmapUtil2.dip2px(activity, 5), 0);
		gridViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		gridViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		gridViewParams.addRule(RelativeLayout.BELOW, ID_LINE);
		gridView.setLayoutParams(gridViewParams);

		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setNumColumns(4);
		gridView.setVerticalSpacing(BitmapUtil2.dip2px(activity, 10));
		gridView.setHorizontalSpacing(BitmapUtil2.dip2px(activity, 5));
		gridView.setGravity(Gravity.CENTER);
		gridView.setId(ID_GRIDVIEW);

		// 将标题、分割线和gridview添加到信息容器里
		boxRl.addView(titleTV);
		boxRl.addView(line);
		boxRl.addView(gridView);

		// 将信息容器增加到外层容器上
		rl.addView(boxRl);

		// 窗口关闭动画
		scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(240);
		// Keeps the box at zero scale once the 240 ms shrink toward its centre ends, instead of
		// snapping back to full size.
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setAnimationListener(new BoxAnimationListener(this,
				activity));

		rl.setOnClickListener(new BoxLayoutClickListener(this));

		// 列表条目超过12个时，限定信息容器的高度
		if (null != list && !(list.size() == 0)) {
			// Four columns fill 3 rows with 12 items, and a 13th starts a fourth row. So only
			// lists larger than 12 cap the box at 320 dp instead of letting it wrap its content.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) boxRl.getLayoutParams();
			if (list.size() > 12) {
				params.height = BitmapUtil2.dip2px(activity, 320f);
			}
		}
		adapter = new BoxGridAdapter(this, list);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new BoxItemClickListener(this, activity));
		activity.setContentView(rl);
	}

	/**
	 * Creates the receiver only once but registers it on every call, filtered to
	 * ACTION_DOWNLOAD_PROGRESS. It uses mContext, so onCreate must have stored the activity first.
	 */
	private void initReceiver() {
		// 注册广播接收器
		if (myReceiver == null) {
			myReceiver = new BoxProgressReceiver(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(AdConstants.ACTION_DOWNLOAD_PROGRESS);
		mContext.registerReceiver(myReceiver, filter);
	}

	// 判断 是否安装了某些应用

	final boolean isInstall(String apkName, Activity activity) {
		// Returns true only when a package with exactly this name (case-sensitive) is installed.
		// It copies every installed package's label and name into InstalledApp objects, then scans
		// them in order and stops at the first match. A null or unknown name finds no match and
		// yields false.
		PackageManager pm = activity.getPackageManager();

		List<PackageInfo> packageInfos = pm
				.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

		List<InstalledApp> apps = new ArrayList<InstalledApp>();
		for (PackageInfo p : packageInfos) {
			InstalledApp app = new InstalledApp();
            app.setAppName(p.applicationInfo.loadLabel(pm).toString());
            app.setPackageName(p.packageName);
            apps.add(app);
		}

		boolean installed = false;
		for (InstalledApp app : apps) { // 循环遍历已安装的应用程序
			if (app.getPackageName().equals(apkName)) { // 是否已安装指定包名的应用
				installed = true;
				break;
			}
		}
		return installed;
	}

	final void sendClickAction(AppWallAdInfo info, Activity activity) {
		BoxBusiness.getInstance().postActionRequest(activity, info, 4);// 发送点击
	}

	// APK下载提示对话框
	final void showApkDialog(AppWallAdInfo info, Activity activity) {
		// Builds a prompt that names the app. The dismiss label sits on the positive button and
		// the confirm label on the negative one, and only the negative listener receives the ad
		// and the activity. setCancelable(false) means back and outside taps do not close it, so
		// the user must pick a button.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(DialogStrings.DOWNLOAD_PROMPT + info.getAppName())
				.setCancelable(false)
				.setPositiveButton(DialogStrings.DISMISS_BUTTON,
						new ApkDialogPositiveListener(this))
				.setNegativeButton(DialogStrings.CONFIRM_BUTTON,
						new ApkDialogNegativeListener(this, info, activity));
		AlertDialog alert = builder.create();
		alert.show();
	}

	// 网页打开提示对话框
	final void showWebDialog(AppWallAdInfo info, Activity activity) {
		// Same shape as showApkDialog, with the app name placed between an open prefix and an open
		// suffix.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(
				DialogStrings.OPEN_PROMPT_PREFIX + info.getAppName() + DialogStrings.OPEN_PROMPT_SUFFIX)
				.setCancelable(false)
				.setPositiveButton(DialogStrings.DISMISS_BUTTON,
						new WebDialogPositiveListener(this))
				.setNegativeButton(DialogStrings.CONFIRM_BUTTON,
						new WebDialogNegativeListener(this, info, activity));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Launches the web screen through IntentUtil, with the ad and type 5 as extras and
	 * FLAG_ACTIVITY_NEW_TASK set. Any exception during setup or launch is swallowed, so a failure
	 * leaves the box on screen unchanged.
	 */
	final void startWebView(AppWallAdInfo info, Activity activity) {
		try {
			Intent intent = new Intent();
			IntentUtil.setLogicClass(activity, intent, WebActivityLogic.class);
			intent.putExtra(AdConstants.KEY_AD_INFO, info);
			intent.putExtra(AdConstants.KEY_AD_TYPE, 5);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);// 启动 WebView
		} catch (Exception e) {
		}
	}

	public void onBackPressed(Activity paramActivity) {
		paramActivity.finish();
	}

	public void onCreate(Bundle paramBundle, Activity activity) {
		this.mContext = activity;
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		initData(activity);
	}

	/**
	 * Unregisters only if initLayout created the receiver; if initLayout never ran, myReceiver is
	 * null and nothing happens.
	 */
	public void onDestroy(Activity activity) {
		if (myReceiver != null) {
			activity.unregisterReceiver(myReceiver);
		}
	}

	// 拦截返回键，播放关闭动画
	public boolean onKeyDown(int keyCode, KeyEvent event, Activity activity) {
		// Returning true consumes the back key even when the box or animation is not built yet and
		// there is nothing to play. Other keys return false, so they fall back to default
		// handling.
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (scaleAnimation != null && boxRl != null) {
				boxRl.startAnimation(scaleAnimation);
			}
			flag = true;
		} else
			flag = false;
		return flag;
	}

	public void onPause(Activity paramActivity) {
	}
	public void onRestart(Activity paramActivity) {
	}

	public void onResume(Activity activity) {
	}

	/**
	 * Reads the publisher id from a fixed entry inside a zip in the app's private directory. The
	 * ZipInputStream walks the entries in order, and for the matching name the ZipFile supplies
	 * that entry's content. Each line is trimmed and overwrites AdConstants.publisherId, so the
	 * last line wins: lines "x" and " y " leave "y". If the entry is absent or empty, the id is
	 * left unchanged. A missing or unreadable file throws IOException from the ZipFile
	 * constructor, and both zip and zin are closed when the try block ends.
	 */
	public void readZipFile(Context context) throws IOException {
		File zipfile = new File(context.getDir(AdConstants.ZIP_DIR, Context.MODE_PRIVATE),
				AdConstants.ZIP_FILE_NAME);

		ZipFile zip = new ZipFile(zipfile);
		BufferedInputStream bi = new BufferedInputStream(new FileInputStream(
				zipfile));
		ZipInputStream zin = new ZipInputStream(bi);
		try (zip; zin) {
			ZipEntry ze = null;

			while ((ze = zin.getNextEntry()) != null) {
				if (!ze.isDirectory()) {
					String name = ze.getName();
					if (name.equals(AdConstants.ZIP_ENTRY_NAME)) {
						BufferedReader reader = new BufferedReader(
								new InputStreamReader(zip.getInputStream(ze)));
						String line = null;
						while ((line = reader.readLine()) != null) {
							AdConstants.publisherId = line.trim();
						}
						reader.close();
					}
				}
			}
			zin.closeEntry();
		}
	}

}
