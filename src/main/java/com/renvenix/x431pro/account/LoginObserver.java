/*
 * Takes the account credentials emitted by an RxJava stream and runs the login dialog flow with
 * them on the thread that delivered them. If the stream fails, it prints the error, dismisses the
 * loading dialog and shows a toast through StorageHelper.
 */
package com.renvenix.x431pro.account;

import android.content.Context;
import android.os.Looper;

import com.renvenix.x431pro.activity.login.LoginDialogBuilder;
import com.renvenix.x431pro.module.upgrade.model.InterAcResponse;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class LoginObserver implements Observer {
    final Context context;

    @Override
    public final void onComplete() {
    }

    LoginObserver(Context context) {
        this.context = context;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onNext(Object response) {
        InterAcResponse interAcResponse = (InterAcResponse) response;
        // 在当前后台线程上建立 Looper 后执行登录
        Looper.prepare();
        LoginDialogBuilder loginDialogBuilder = new LoginDialogBuilder(this.context);
        loginDialogBuilder.loginListener = StorageHelper.loginListener;
        loginDialogBuilder.login(String.valueOf(interAcResponse.getCc()), String.valueOf(interAcResponse.getPassword()));
        // Blocks here, running this thread's message queue, so onNext does not return until the
        // looper quits; a second onNext on the same thread would fail in Looper.prepare, since a
        // thread can hold only one Looper.
        Looper.loop();
    }

    @Override
    public final void onError(Throwable th) {
        th.printStackTrace();
        // Clears the loading dialog shown while the credentials were requested; the error itself
        // is only printed.
        LoadingDialog.dismissLoading(this.context);
        StorageHelper.showToastSafely(this.context);
    }
}
