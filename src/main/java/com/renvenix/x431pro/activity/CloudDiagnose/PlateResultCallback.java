package com.renvenix.x431pro.activity.CloudDiagnose;

import android.os.Bundle;

import com.renvenix.x431pro.module.callback.ActionCallback;

/** Takes the plate found for the VIN (if any) and completes the VIN query. */
final class PlateResultCallback implements ActionCallback {
    private final VinAutoCodeTask task;

    PlateResultCallback(VinAutoCodeTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Bundle data) {
        task.plate = data.getString("plate", "");
        task.saveToHistory();
        task.deliverResult();
    }

    @Override
    public void onFailure(int code) {
        task.saveToHistory();
        task.deliverResult();
    }
}
