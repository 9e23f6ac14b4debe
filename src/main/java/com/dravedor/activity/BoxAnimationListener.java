/*
 * Finishes the activity when the animation it listens to ends, so the screen closes only after the
 * animation has played. Start and repeat events are ignored, and the logic argument is not kept.
 */
package com.dravedor.activity;

import android.app.Activity;
import android.view.animation.Animation;

class BoxAnimationListener implements Animation.AnimationListener {

	private final Activity activity;

	BoxAnimationListener(BoxDActivityLogic logic, Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
