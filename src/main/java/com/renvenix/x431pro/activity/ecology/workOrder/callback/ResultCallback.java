package com.renvenix.x431pro.activity.ecology.workOrder.callback;

/** Hears the answer of a work order request: its JSON text, or the failure code. */
public interface ResultCallback {
    void onSuccess(String result);

    void onFailure(int statusCode);
}
