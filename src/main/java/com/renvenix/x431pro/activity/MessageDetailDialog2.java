/*
 * Latest-message dialog that remembers a message title and detail id. Tapping its detail action
 * opens MessageDetailActivity with both values as the "title" and "detailId" extras and then
 * dismisses the presenter's dialog.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.widget.dialog.LatestMessageDialog;

final class MessageDetailDialog2 extends LatestMessageDialog {
    final String detailId;
    final String title;
    final HomePagePresenter presenter;

    MessageDetailDialog2(HomePagePresenter presenter, Context context, String title, String detailId) {
        super(context);
        this.presenter = presenter;
        this.title = title;
        this.detailId = detailId;
    }

    @Override // com.renvenix.x431pro.widget.dialog.LatestMessageDialog
    public final void onDetailClicked() {
        Intent intent = new Intent(this.presenter.context, MessageDetailActivity.class);
        intent.putExtra("title", this.title);
        intent.putExtra("detailId", this.detailId);
        this.presenter.context.startActivity(intent);
        // This closes whichever dialog the presenter holds in its dialog field, which need not be
        // this instance.
        this.presenter.dialog.dismiss();
    }
}
