/*
 * Reuses the dismiss-only behavior of ApkDialogPositiveListener for the web ad dialog.
 */
package com.dravedor.activity;

class WebDialogPositiveListener extends ApkDialogPositiveListener {

	WebDialogPositiveListener(BoxDActivityLogic logic) {
		super(logic);
	}
}
