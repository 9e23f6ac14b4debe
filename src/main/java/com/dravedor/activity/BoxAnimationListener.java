package com.dravedor.activity;

import android.app.Activity;
import android.view.animation.Animation;

// 关闭动画结束后结束页面
class BoxAnimationListener implements Animation.AnimationListener {

	private final BoxDActivityLogic logic;
	private final Activity activity;

	BoxAnimationListener(BoxDActivityLogic logic, Activity activity) {
		this.logic = logic;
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
