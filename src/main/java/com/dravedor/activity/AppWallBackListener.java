/*
 * A view click handler that sends a tap, for example on a back control, to the list logic's
 * onBackPressed with the logic's own context.
 */
package com.dravedor.activity;

import android.view.View;

class AppWallBackListener implements View.OnClickListener {

	private final AppWallAdListActivityLogic logic;

	AppWallBackListener(AppWallAdListActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onClick(View v) {
		logic.onBackPressed(logic.context);
	}
}
