package com.dravedor.activity;

import android.content.DialogInterface;

// DISMISS_BUTTON：只关闭对话框
class WebDialogPositiveListener implements DialogInterface.OnClickListener {

	private final BoxDActivityLogic logic;

	WebDialogPositiveListener(BoxDActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
