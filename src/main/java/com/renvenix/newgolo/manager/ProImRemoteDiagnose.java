/*
 * Extends IMRemoteDiagManager with empty bodies for its start, stop, ask-for and invite callbacks,
 * so these events do nothing here; it remains abstract and must be subclassed.
 */
package com.renvenix.newgolo.manager;

import android.content.Context;

public abstract class ProImRemoteDiagnose extends IMRemoteDiagManager {

    public ProImRemoteDiagnose(Context mContext) {
        super(mContext);
    }

    @Override
    public void onStartListener(String ip, String port, String domain) {

    }

    @Override
    public void onStopListener() {

    }

    @Override
    public void onAskForListener(String snKey) {

    }

    @Override
    public void onInviteListener() {

    }
}
