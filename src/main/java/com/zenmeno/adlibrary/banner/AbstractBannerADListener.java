package com.zenmeno.adlibrary.banner;

/** Events of a banner ad. */
public abstract class AbstractBannerADListener {
    public void onADClicked() {
    }

    public void onADClickedByApp(String type, String url) {
    }
}
