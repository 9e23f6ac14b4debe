/*
 * Turns download progress broadcasts for type 5 ads into percentages in the grid adapter's
 * progress map, then asks the main-thread handler to redraw the grid.
 */
package com.dravedor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravedor.constants.AdConstants;

class BoxProgressReceiver extends BroadcastReceiver {

	private final BoxDActivityLogic logic;

	BoxProgressReceiver(BoxDActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only box downloads, type 5, are counted; broadcasts from other ad types are ignored.
		if (intent.getIntExtra(AdConstants.KEY_AD_TYPE, 0) != 5) {
			return;
		}
		long downloaded = intent.getLongExtra(AdConstants.KEY_DOWNLOADED_SIZE, 0);
		long total = intent.getLongExtra(AdConstants.KEY_TOTAL_SIZE, 0);
		// Multiplying before dividing keeps the integer result exact. For example, 512,000 of
		// 2,048,000 bytes gives 51,200,000 / 2,048,000 = 25.
		logic.adapter.progress.put(intent.getIntExtra("adid", 0), (int) (downloaded * 100 / total));
		logic.handler.sendEmptyMessage(0);
	}
}
