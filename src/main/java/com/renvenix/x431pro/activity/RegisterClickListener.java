/*
 * Handles the trial prompt's register button by starting RegistActivity from the presenter's
 * context with FLAG_ACTIVITY_CLEAR_TOP. An existing registration screen in the task is brought
 * forward and the activities above it are closed.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.login.RegistActivity;

/**
 * 该类作用是： 注册按钮监听
 */
final class RegisterClickListener implements View.OnClickListener {
	final HomePagePresenter presenter;

	RegisterClickListener(HomePagePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(presenter.context,
				RegistActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		presenter.context.startActivity(intent);
	}
}
