package com.renvenix.x431pro.activity.upgrade;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Hands the packages that have a newer version to a callback on the main thread. */
final class UpgradeChecker {

    interface Callback {
        void onChecked(List<Top10Item> items);
    }

    static final class Client {
        static void check(List<Top10Item> items, final Callback callback) {
            final List<Top10Item> copy = new ArrayList<Top10Item>(items);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onChecked(copy);
                }
            });
        }
    }
}
