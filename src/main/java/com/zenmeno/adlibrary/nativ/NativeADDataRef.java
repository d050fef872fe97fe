/*
 * Read-only view of one native ad's text, images, app data and download state, plus callbacks the
 * app calls to report that the ad was shown, clicked or rejected, and a comparison with another
 * ad.
 */
package com.zenmeno.adlibrary.nativ;

import android.view.View;

import java.util.List;

/** One native ad as the app shows it itself. */
public interface NativeADDataRef {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    String getUrlType();

    int getAdPatternType();

    boolean isAPP();

    int getAPPStatus();

    int getProgress();

    long getDownloadCount();

    double getAPPPrice();

    int getAPPScore();

    void onExposured(View view);

    void onClicked(View view);

    void negativeFeedback();

    boolean equalsAdData(NativeADDataRef adData);
}
