package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.utils.AppUsageNumUtils;

import java.util.HashMap;

/**
 * 该类作用是： 试用按钮监听
 */
final class ActionClickListener implements View.OnClickListener {
	/** The key of the uses left in appRestUsageNum.dat, as HomePagePresenter.showUsageNumTip writes it. */
	static final String USES_LEFT = "未注册登录剩余使用次数";
	final HomePagePresenter presenter;
	final int mode;

	ActionClickListener(HomePagePresenter presenter, int mode) {
		this.presenter = presenter;
		this.mode = mode;
	}

	@Override
	public final void onClick(View v) {
		// A trial takes one of the uses left to an unregistered user.
		HashMap<String, String> counts = AppUsageNumUtils.load();
		if (counts != null && counts.get(USES_LEFT) != null) {
			counts.put(USES_LEFT, String.valueOf(Integer.parseInt(counts.get(USES_LEFT)) - 1));
			AppUsageNumUtils.save(counts);
		}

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
