/*
 * A handler bound to the main looper that refreshes the box grid on any message. This lets
 * BoxProgressReceiver ask for a redraw after updating progress; the message content is ignored.
 */
package com.dravedor.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class BoxHandler extends Handler {

	private final BoxDActivityLogic logic;

	BoxHandler(BoxDActivityLogic logic) {
		super(Looper.getMainLooper());
		this.logic = logic;
	}

	@Override
	public void handleMessage(Message msg) {
		logic.adapter.notifyDataSetChanged();
	}
}
