/*
 * Receives the product-category query result for the car-icon fragment. Every response and every
 * error first dismisses the loading dialog. A successful response with category 1 or 2 hides the
 * category layout, any other category shows it, and failures appear as toasts.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.upgrade.model.SoftConfResponse;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class PdtCategoryObserver implements Observer {
    final CarIconFragmentForAll fragment;

    PdtCategoryObserver(CarIconFragmentForAll carIconFragmentForAll) {
        this.fragment = carIconFragmentForAll;
    }

    @Override // io.reactivex.Observer
    public final void onNext(Object response) {
        // The raw Observer delivers an Object, which is cast here. Any type other than
        // SoftConfResponse would throw ClassCastException.
        SoftConfResponse softConfResponse = (SoftConfResponse) response;
        LoadingDialog.dismissLoading(this.fragment.mContext);
        // A null response or a nonzero code counts as failure. Its message is toasted only when
        // present, and the layout is left unchanged.
        if (softConfResponse == null || softConfResponse.getCode() != 0) {
            if (!(softConfResponse == null || softConfResponse.getMessage() == null)) {
                Toast.makeText(this.fragment.mContext, softConfResponse.getMessage(), 0).show();
            }
        } else if (softConfResponse.getPdt_category() == 1 || softConfResponse.getPdt_category() == 2) {
            if (this.fragment.pdtCategoryLayout != null) {
                this.fragment.pdtCategoryLayout.setVisibility(8);
            } else {
                return;
            }
        } else if (this.fragment.pdtCategoryLayout != null) {
            this.fragment.pdtCategoryLayout.setVisibility(0);
        } else {
            return;
        }
    }

    @Override // io.reactivex.Observer
    public final void onSubscribe(Disposable disposable) {
    }

    @Override // io.reactivex.Observer
    public final void onError(Throwable th) {
        // Without a context nothing is dismissed or shown.
        if (this.fragment.mContext != null) {
            LoadingDialog.dismissLoading(this.fragment.mContext);
            Toast.makeText(this.fragment.mContext, R.string.common_network_error, 0).show();
        }
    }

    @Override // io.reactivex.Observer
    public final void onComplete() {
    }
}
