/*
 * Handles the end of a single package delete on the main thread by reloading the car icon pages of
 * the fragment, reached through the dialog and its listener.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class SingleDeleteObserver implements Observer {

    final SingleDeleteDialog parent;

    SingleDeleteObserver(SingleDeleteDialog dialog) {
        parent = dialog;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable throwable) {
        // The loading dialog closes, the user is told and the pages reload, as part of the
        // delete may have happened.
        throwable.printStackTrace();
        LoadingDialog.dismissLoading(parent.outer.fragment.mContext);
        ToastUtils.showToast(parent.outer.fragment.mContext, R.string.operation_failed);
        onNext(throwable);
    }

    @Override
    public final void onNext(Object obj) {
        // When connected, remote or study mode reloads the study pages and other modes the local
        // pages; without a connection, CarIconManager's state is cleared instead.
        if (AppUtils.isConnected(parent.outer.fragment.getActivity())) {
            if (!parent.outer.fragment.isRemoteMode && !parent.outer.fragment.isStudyMode) {
                parent.outer.fragment.loadLocalPages();
            } else {
                parent.outer.fragment.loadStudyPages();
            }
        } else {
            CarIconManager.getInstance(parent.outer.fragment.getActivity()).clearState();
        }

        // When the search box exists, it loses focus and stops being focusable after every reload
        // or clear, including the one reached from onError.
        if (parent.outer.fragment.searchEdit != null) {
            parent.outer.fragment.searchEdit.clearFocus();
            parent.outer.fragment.searchEdit.setFocusable(false);
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
