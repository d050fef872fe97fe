package com.renvenix.x431pro.activity.CloudDiagnose;

import android.os.Bundle;

import com.renvenix.x431pro.module.callback.ActionCallback;

/** Hands the vehicle found for the plate's VIN to the caller of the plate query, with the plate. */
final class VinCallback implements ActionCallback {
    private final VinQueryTask task;

    VinCallback(VinQueryTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Bundle data) {
        data.putString("plate", task.plate);
        task.callback.onSuccess(data);
    }

    @Override
    public void onFailure(int code) {
        task.callback.onFailure(code);
    }
}
