package com.renvenix.x431pro.activity.diagnose;

import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.base.CloudResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Shows the server's message when the EOBD software state of the connector cannot be read. */
final class SerialNoObserver implements Observer<Object> {
    final AustriaEobdSoftwareDescriptionActivity activity;

    SerialNoObserver(AustriaEobdSoftwareDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(Object o) {
        CloudResponse response = (CloudResponse) o;
        if (response.getCode() != 0 && response.getMessage() != null && !activity.isFinishing()) {
            Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (!activity.isFinishing()) {
            Toast.makeText(activity, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onComplete() {
    }
}
