/*
 * Latest-message dialog whose detail action opens MessageDetailActivity with the title and detail
 * id given at construction. It then dismisses the dialog held in the presenter's dialog field,
 * which should be this dialog for the dismiss to close it.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.widget.dialog.LatestMessageDialog;

/**
 * 该类作用是： 消息详情弹出框
 */
final class MessageDetailDialog extends LatestMessageDialog {
	final HomePagePresenter presenter;
	final String title;
	final String detailId;

	MessageDetailDialog(HomePagePresenter presenter, Context context,
			String title, String detailId) {
		super(context);
		this.presenter = presenter;
		this.title = title;
		this.detailId = detailId;
	}

	@Override
	public final void onDetailClicked() {
		Intent intent = new Intent(presenter.context,
				MessageDetailActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("detailId", detailId);
		presenter.context.startActivity(intent);
		presenter.dialog.dismiss();
	}
}
