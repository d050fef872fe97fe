/*
 * Click listener that opens the remote-assistance screen from the presenter's host activity. When
 * AppUtils.useWebRemote reports true it opens WebRemoteActivity, otherwise IMActivity.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.im.IMActivity;
import com.renvenix.x431pro.activity.WebRemote.WebRemoteActivity;
import com.renvenix.x431pro.utils.AppUtils;

final class RemoteClickListener implements View.OnClickListener {
    final HomePagePresenter presenter;

    RemoteClickListener(HomePagePresenter homePagePresenter) {
        this.presenter = homePagePresenter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseActivity baseActivity;
        Class<?> cls;
        // Both branches use the same activity and differ only in the target class. The check runs
        // again on each click, so a change in its answer takes effect on the next tap.
        if (AppUtils.useWebRemote(this.presenter.activity)) {
            baseActivity = this.presenter.activity;
            cls = WebRemoteActivity.class;
        } else {
            baseActivity = this.presenter.activity;
            cls = IMActivity.class;
        }
        baseActivity.openActivity(cls);
    }
}
