package com.dravedor.activity;

import android.view.View;

// 点击背景播放关闭动画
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
