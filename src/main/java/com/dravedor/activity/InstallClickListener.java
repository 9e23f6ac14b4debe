/*
 * An install button handler. It reaches the detail activity through the receiver that created it
 * and installs the APK downloaded for that activity's ad.
 */
package com.dravedor.activity;

import android.view.View;

import com.dravedor.util.AdDownloadUtil;

class InstallClickListener implements View.OnClickListener {

	private final AdDetailActivity.DownloadProgressReceiver receiver;

	InstallClickListener(AdDetailActivity.DownloadProgressReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(View v) {
		AdDownloadUtil.install(receiver.detailActivity,
				AdDetailActivity.getAdInfo(receiver.detailActivity));
	}
}
