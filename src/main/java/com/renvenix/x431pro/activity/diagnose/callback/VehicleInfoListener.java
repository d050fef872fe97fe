package com.renvenix.x431pro.activity.diagnose.callback;

import android.os.Bundle;

/** The answer of a vehicle information query. */
public interface VehicleInfoListener {
    void onQueryFailed();

    void onQueryResult(Bundle vehicleInfo);
}
