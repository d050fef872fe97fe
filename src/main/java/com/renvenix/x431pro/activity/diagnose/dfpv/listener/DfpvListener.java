package com.renvenix.x431pro.activity.diagnose.dfpv.listener;

/** The outcome of the programming server login. */
public interface DfpvListener {
    void onLoginResult(boolean success);
}
