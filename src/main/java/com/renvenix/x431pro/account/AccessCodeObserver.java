package com.renvenix.x431pro.account;

import android.content.Context;
import android.os.Looper;

import com.renvenix.x431pro.activity.login.LoginDialogBuilder;
import com.renvenix.x431pro.module.upgrade.model.InterAcResponse;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Logs in with the account and password that the server hands out for the connector; the licences follow the login. */
final class AccessCodeObserver implements Observer<InterAcResponse> {
    final Context context;

    AccessCodeObserver(Context context) {
        this.context = context;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(final InterAcResponse response) {
        StorageHelper.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissLoading(context);
                LoginDialogBuilder builder = new LoginDialogBuilder(context);
                builder.loginListener = new TokenLoginHandler(Looper.getMainLooper());
                builder.login(String.valueOf(response.getCc()), response.getPassword());
            }
        });
    }

    @Override
    public final void onError(Throwable th) {
        StorageHelper.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismissLoading(context);
            }
        });
    }

    @Override
    public final void onComplete() {
    }
}
