package com.renvenix.x431pro.activity;

import android.view.View;

/**
 * 该类作用是： 试用按钮监听
 */
final class ActionClickListener implements View.OnClickListener {
	final HomePagePresenter presenter;
	final int mode;

	ActionClickListener(HomePagePresenter presenter, int mode) {
		this.presenter = presenter;
		this.mode = mode;
	}

	@Override
	public final void onClick(View v) {

		switch (mode) {

		// 智能诊断
		case 0:
			presenter.startAutoDetect();
			break;

		// 传统诊断
		case 1:
			presenter.startTraditionalDiagnose();break;

		// 特殊功能
		case 3:
			presenter.startSpecialFunction();break;

		// 在线编程
		case 4:
			presenter.startOnlineProgramming();break;

		default:
			break;
		}
	}
}
