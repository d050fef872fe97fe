/*
 * Applies a whitelist emitted by an RxJava stream by sending "cn.launch.whitelist" broadcasts, one
 * per entry, and storing the list under "white_list". When the product allows whitelists, only
 * entries missing from the earlier setting are sent, with "isAppend" added in append mode. When it
 * does not, the stored list is cleared and every entry is sent flagged "isDelete". Subscription,
 * errors and completion are ignored, so a failed stream leaves the stored list as it was.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renvenix.common.config.PreferenceManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

final class WhiteListObserver implements Observer<Object> {
    final String productVersion;
    final String whiteListSetting;
    final Context context;

    WhiteListObserver(String productVersion, String whiteListSetting, Context context) {
        this.productVersion = productVersion;
        this.whiteListSetting = whiteListSetting;
        this.context = context;
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(Object t) {
        // Each emission must be a List of String; any other value throws ClassCastException here.
        List<String> newWhiteList = (List<String>) t;
        Log.e("newWhiteList---------", newWhiteList + "-");
        // Joins the list with commas and no trailing comma, e.g. ["a","b","c"] gives "a,b,c".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < newWhiteList.size(); i++) {
            if (i == newWhiteList.size() - 1) {
                sb.append(newWhiteList.get(i));
            } else {
                sb.append(newWhiteList.get(i));
                sb.append(",");
            }
        }
        // True for any product other than PRO_V4, and for PRO_V4 only when whitelists are
        // supported.
        if (("PRO_V4".equals(this.productVersion) && AppUtils.isWhiteListSupported()) || !"PRO_V4".equals(this.productVersion)) {
            // When StringUtils.isEmpty reports the list empty, nothing is sent and the stored
            // value is kept.
            if (!StringUtils.isEmpty((List<?>) newWhiteList)) {
                if (StringUtils.isEmpty(this.whiteListSetting)) {
                    for (int j = 0; j < newWhiteList.size(); j++) {
                        Log.e("whitelist--------222", newWhiteList.get(j) + "-");
                        Intent intent = new Intent("cn.launch.whitelist");
                        intent.putExtra("whitelist", newWhiteList.get(j));
                        if (NetworkUtils.isAppendMode()) {
                            intent.putExtra("isAppend", true);
                        }
                        context.sendBroadcast(intent);
                    }
                } else {
                    // Matching is exact per string. For example, stored "a,b" and new [b,c] send
                    // only c, then store "b,c". "a" leaves the setting with no delete broadcast,
                    // and a stored "a, b" would split into " b", which does not match "b".
                    List<String> oldWhiteList = Arrays.asList(this.whiteListSetting.split(","));
                    for (int k = 0; k < newWhiteList.size(); k++) {
                        if (!oldWhiteList.contains(newWhiteList.get(k))) {
                            Log.e("whitelist------111", newWhiteList.get(k) + "-");
                            Intent intent = new Intent("cn.launch.whitelist");
                            intent.putExtra("whitelist", newWhiteList.get(k));
                            if (NetworkUtils.isAppendMode()) {
                                intent.putExtra("isAppend", true);
                            }
                            context.sendBroadcast(intent);
                        }
                    }
                }
                Log.e("whitelist--------sb", sb.toString() + "-");
                // The whole new list replaces the stored value, not just the entries sent.
                PreferenceManager.getInstance(context).putString("white_list", sb.toString());
                return;
            }
            return;
        }
        PreferenceManager.getInstance(context).putString("white_list", "");
        for (int j = 0; j < newWhiteList.size(); j++) {
            Log.e("whitelist--------333", newWhiteList.get(j) + "-");
            Intent intent = new Intent("cn.launch.whitelist");
            intent.putExtra("whitelist", newWhiteList.get(j));
            intent.putExtra("isDelete", true);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public final void onComplete() {
    }
}
