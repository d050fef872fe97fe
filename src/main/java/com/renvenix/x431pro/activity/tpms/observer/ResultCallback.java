/*
 * Callback with two channels: a data result and a text message about the outcome.
 */
package com.renvenix.x431pro.activity.tpms.observer;

public interface ResultCallback {
    /**
     * 返回数据
     */
    void onResult(Object data);

    /**
     * 返回操作结果信息
     */
    void onMessage(String info);
}
