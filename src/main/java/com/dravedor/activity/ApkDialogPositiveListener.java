/*
 * A dialog button handler that only dismisses the dialog. The logic passed in is not kept.
 */
package com.dravedor.activity;

import android.content.DialogInterface;

class ApkDialogPositiveListener implements DialogInterface.OnClickListener {

	ApkDialogPositiveListener(BoxDActivityLogic logic) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
