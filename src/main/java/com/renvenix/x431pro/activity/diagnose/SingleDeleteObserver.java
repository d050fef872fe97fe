package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.activity.diagnose.caricon.CarIconManager;
import com.renvenix.x431pro.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Refreshes the car icon pages after a single delete.
 */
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
        // Errors are only printed. Pages are not reloaded.
        throwable.printStackTrace();
    }

    @Override
    public final void onNext(Object obj) {
        // When connected, pages reload for the current mode: study pages for remote or study mode,
        // local pages otherwise. When not connected, only the CarIconManager state is cleared.
        if (AppUtils.isConnected(parent.outer.fragment.getActivity())) {
            if (!parent.outer.fragment.isRemoteMode && !parent.outer.fragment.isStudyMode) {
                parent.outer.fragment.loadLocalPages();
            } else {
                parent.outer.fragment.loadStudyPages();
            }
        } else {
            CarIconManager.getInstance(parent.outer.fragment.getActivity()).clearState();
        }

        // The search field loses focus and stops being focusable after every delete.
        if (parent.outer.fragment.searchEdit != null) {
            parent.outer.fragment.searchEdit.clearFocus();
            parent.outer.fragment.searchEdit.setFocusable(false);
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
