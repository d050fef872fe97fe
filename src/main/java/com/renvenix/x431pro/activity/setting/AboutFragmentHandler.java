package com.renvenix.x431pro.activity.setting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.x431pro.utils.DeviceUtils;

/** Shows the app updater's answer on the about page while the page is on screen. */
final class AboutFragmentHandler extends Handler {
    final AboutFragmentForMatcoNew fragment;

    AboutFragmentHandler(AboutFragmentForMatcoNew fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (fragment.isAdded()) {
            DeviceUtils.handleUpdateMessage(fragment.getActivity(), msg.what);
        }
    }
}
