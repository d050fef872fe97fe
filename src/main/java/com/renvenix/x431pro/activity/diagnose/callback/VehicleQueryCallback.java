package com.renvenix.x431pro.activity.diagnose.callback;

import android.os.Bundle;

/** The diagnosis information read for the current vehicle, or its reset. */
public interface VehicleQueryCallback {
    void onCleared();

    void onDiagnoseInfo(Bundle bundle);
}
