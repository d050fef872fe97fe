package com.zenmeno.adlibrary.splash;

import com.zenmeno.adlibrary.utils.AdError;

/**
 * 开屏广告回调接口。
 */
public interface SplashADListener {

    /**
     * SDK曝光时回调
     */
    void onADExposure();

    /**
     * SDK点击时回调
     */
    void onADClicked();

    /**
     * SDK点击离开时回调
     * @param pkgs App目标页面Packet
     * @param title App目标页面Title
     */
    void onADClickedByApp(String pkgs, String title);

    /**
     * SDK获得倒计时
     * @param millisUntilFinished
     */
    void onADTick(long millisUntilFinished);

    /**
     * SDK请求成功时回调
     */
    void onADPresent();

    /**
     * SDK跳过或广告倒计时结束回调
     */
    void onADDismissed();

    /**
     * 没有广告时回调
     * @param error AdError
     */
    void onNoAD(AdError error);
}
