/*
 * A RelativeLayout that passes close() on to its CloseListener; setCloseListener must be called
 * before close().
 */
package com.dravedor.view;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

	private CloseListener closeListener;

	public AdView(Context context) {
		super(context);
	}

	public void setCloseListener(CloseListener closeListener) {
		this.closeListener = closeListener;
	}

	public void close() {
		closeListener.onClose();
	}
}
