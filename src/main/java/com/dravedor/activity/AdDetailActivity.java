/*
 * Shows one app wall ad built in code: its icon, name and description, then a download button. A
 * nested receiver listens for progress broadcasts from AdDownloadUtil and drives the progress bar.
 * When the bytes received equal the total, the bar gives way to a button that installs the file.
 * The receiver reaches this activity's fields only through the static accessors below, and it is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.dravedor.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravedor.constants.AdConstants;
import com.dravedor.core.AppWallBusiness;
import com.dravedor.model.bean.AppWallAdInfo;
import com.dravedor.util.AdDownloadUtil;
import com.dravedor.util.IconLoadTask;

public class AdDetailActivity extends Activity implements View.OnClickListener {

	private AppWallAdInfo adInfo;
	private int adType;
	private ProgressBar progressBar;
	private Button actionButton;
	private TextView downloadingView;
	private DownloadProgressReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adInfo = (AppWallAdInfo) getIntent().getSerializableExtra(AdConstants.KEY_AD_INFO);
		// When the intent carries no type, the type defaults to 5, the type AppWallBusiness loads
		// and stores settings under.
		adType = getIntent().getIntExtra(AdConstants.KEY_AD_TYPE, 5);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ImageView icon = new ImageView(this);
		root.addView(icon);
		// The icon URL is the resources address stored for this ad type with the ad's relative
		// icon path appended. If that type was never loaded, the address is empty.
		new IconLoadTask(icon).execute(AppWallBusiness.getInstance().getSetting(this, adType)
				.getResourcesAddr() + adInfo.getIcon());
		TextView name = new TextView(this);
		name.setText(adInfo.getAppName());
		root.addView(name);
		TextView description = new TextView(this);
		description.setText(adInfo.getDescription());
		root.addView(description);
		// The horizontal bar and the downloading label stay hidden until a download starts in
		// onClick.
		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setVisibility(View.GONE);
		root.addView(progressBar);
		downloadingView = new TextView(this);
		downloadingView.setText(AdConstants.TEXT_DOWNLOADING);
		downloadingView.setVisibility(View.GONE);
		root.addView(downloadingView);
		actionButton = new Button(this);
		actionButton.setText(AdConstants.TEXT_DOWNLOAD);
		actionButton.setOnClickListener(this);
		root.addView(actionButton);
		setContentView(root);
		receiver = new DownloadProgressReceiver();
		// The back-reference is set before registration so that any broadcast already has an
		// activity to read from.
		receiver.detailActivity = this;
		registerReceiver(receiver, new IntentFilter(AdConstants.ACTION_DOWNLOAD_PROGRESS));
	}

	@Override
	public void onClick(View v) {
		// The download is started without auto-install, because installing is left to the button
		// the receiver sets up when the download completes.
		AdDownloadUtil.download(this, adInfo, adType, false);
		actionButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		downloadingView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		// Unregistering here pairs with the registration in onCreate. If it is removed, the
		// receiver outlives the activity and keeps touching its views.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * These package-level static accessors exist so the nested receiver and InstallClickListener
	 * can read the activity's private state.
	 */
	static AppWallAdInfo getAdInfo(AdDetailActivity activity) {
		return activity.adInfo;
	}

	static int getAdType(AdDetailActivity activity) {
		return activity.adType;
	}

	static ProgressBar getProgressBar(AdDetailActivity activity) {
		return activity.progressBar;
	}

	static Button getActionButton(AdDetailActivity activity) {
		return activity.actionButton;
	}

	static TextView getDownloadingView(AdDetailActivity activity) {
		return activity.downloadingView;
	}

	/**
	 * Drives the detail screen's progress bar from download broadcasts and, once the download
	 * completes, swaps the bar for the action button.
	 */
	public static class DownloadProgressReceiver extends BroadcastReceiver {
		/**
		 * Set by onCreate before registration; the receiver works only for that one activity.
		 */
		AdDetailActivity detailActivity;

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			long downloaded = bundle.getLong(AdConstants.KEY_DOWNLOADED_SIZE);
			long total = bundle.getLong(AdConstants.KEY_TOTAL_SIZE);
			// The "adid" key is a literal and must match the key AdDownloadUtil puts on the
			// broadcast.
			int adId = bundle.getInt("adid");
			int adType = bundle.getInt(AdConstants.KEY_AD_TYPE);
			// Broadcasts for any other ad id or ad type are ignored, so only the ad shown here moves
			// the bar.
			if (adId != AdDetailActivity.getAdInfo(this.detailActivity).getAdId() || adType != AdDetailActivity.getAdType(this.detailActivity)) return;
			// Both sizes are cast to int for the bar. For example, total 2,000,000 and downloaded
			// 500,000 give max 2,000,000 and progress 500,000, a quarter full.
			AdDetailActivity.getProgressBar(this.detailActivity).setMax((int) total);
			AdDetailActivity.getProgressBar(this.detailActivity).setProgress((int) downloaded);
			// If total and downloaded are both zero they would count as complete, so nothing switches
			// until some bytes arrive.
			if (downloaded == 0L) return;
			// 下载完成后显示安装按钮
			if (total != downloaded) return;
			AdDetailActivity.getProgressBar(this.detailActivity).setVisibility(View.GONE);
			AdDetailActivity.getActionButton(this.detailActivity).setVisibility(View.VISIBLE);
			AdDetailActivity.getDownloadingView(this.detailActivity).setVisibility(View.GONE);
			AdDetailActivity.getActionButton(this.detailActivity).setText("\u5b89\u88c5");
			// Replacing this activity as the click listener means the next tap installs the
			// downloaded file instead of starting another download.
			AdDetailActivity.getActionButton(this.detailActivity).setOnClickListener(new InstallClickListener(this));
		}
	}
}
