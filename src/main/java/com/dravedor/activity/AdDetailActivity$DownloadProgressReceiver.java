package com.dravedor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dravedor.constants.AdConstants;

/**
 * Drives the detail screen's progress bar from download broadcasts and, once the download
 * completes, swaps the bar for the action button.
 */
public class AdDetailActivity$DownloadProgressReceiver
extends BroadcastReceiver {
    AdDetailActivity detailActivity;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        long downloaded = bundle.getLong(AdConstants.KEY_DOWNLOADED_SIZE);
        long total = bundle.getLong(AdConstants.KEY_TOTAL_SIZE);
        int adId = bundle.getInt("adid");
        int adType = bundle.getInt(AdConstants.KEY_AD_TYPE);
        // Broadcasts for any other ad id or ad type are ignored, so only the ad shown here moves
        // the bar.
        if (adId != AdDetailActivity.getAdInfo(this.detailActivity).getAdId() || adType != AdDetailActivity.getAdType(this.detailActivity)) return;
        AdDetailActivity.getProgressBar(this.detailActivity).setMax(Long.valueOf(total).intValue());
        AdDetailActivity.getProgressBar(this.detailActivity).setProgress(Long.valueOf(downloaded).intValue());
        // If total and downloaded are both zero they would count as complete, so nothing switches
        // until some bytes arrive.
        if (downloaded == 0L) return;
        // 下载完成后显示安装按钮
        if (total != downloaded) return;
        // 8 is View.GONE and 0 is View.VISIBLE.
        AdDetailActivity.getProgressBar(this.detailActivity).setVisibility(8);
        AdDetailActivity.getActionButton(this.detailActivity).setVisibility(0);
        AdDetailActivity.getDownloadingView(this.detailActivity).setVisibility(8);
        AdDetailActivity.getActionButton(this.detailActivity).setText("\u5b89\u88c5");
        AdDetailActivity.getActionButton(this.detailActivity).setOnClickListener(new InstallClickListener(this));
    }
}
