/*
 * Broadcast receiver holding a PersonInformationFragment. On each broadcast, it compares the
 * intent's action with "login", ignoring case.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LoginStatusReceiver extends BroadcastReceiver {

    final PersonInformationFragment fragment;

    LoginStatusReceiver(PersonInformationFragment personInformationFragment) {
        this.fragment = personInformationFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.getAction().equalsIgnoreCase("login");
    }
}
