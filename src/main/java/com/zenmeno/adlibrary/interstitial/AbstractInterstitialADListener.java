package com.zenmeno.adlibrary.interstitial;

/** Events of an interstitial ad. */
public abstract class AbstractInterstitialADListener {
    public void onADClicked() {
    }

    public void onADClickedByApp(String type, String url) {
    }
}
