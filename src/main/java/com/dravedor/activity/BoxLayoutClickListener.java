/*
 * Starts the logic's scale animation on its box layout when tapped. Both fields must be set on the
 * logic before the first click.
 */
package com.dravedor.activity;

import android.view.View;

class BoxLayoutClickListener implements View.OnClickListener {

	private final BoxDActivityLogic logic;

	BoxLayoutClickListener(BoxDActivityLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onClick(View v) {
		logic.boxRl.startAnimation(logic.scaleAnimation);
	}
}
