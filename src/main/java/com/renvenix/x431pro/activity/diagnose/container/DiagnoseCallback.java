package com.renvenix.x431pro.activity.diagnose.container;

/** Actions a software version row asks of the screen that lists the versions. */
public interface DiagnoseCallback {
    void deleteSoft(int position);

    void experiences();
}
