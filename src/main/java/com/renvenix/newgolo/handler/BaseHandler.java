/*
 * Wraps an Android Handler so that subclasses only implement handleMessage, which runs on the
 * thread of the Looper passed to the constructor. Messages are posted with sendMessage, or with
 * sendMessageDelayed, which first drops pending messages of the same what.
 */
package com.renvenix.newgolo.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * BaseHandler 基础句柄
 *
 */
public abstract class BaseHandler {
    private Handler handler;
    /**
     * Forwards each delivered message to the subclass; the boolean it returns tells the Handler
     * whether the message was handled.
     */
    private Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            return BaseHandler.this.handleMessage(msg);
        }
    };

    public BaseHandler(Looper looper) {
        // The handler is bound to the given looper, so every handleMessage call runs on that
        // looper's thread, whichever thread posted it.
        handler = new Handler(looper, callback);
    }

    /**
     * 处理消息句柄
     * 
     * @param msg
     */
    public abstract boolean handleMessage(Message msg);

    /**
     * 发送消息句柄
     * 
     * @param what
     * @param arg1
     * @param arg2
     * @param object
     */
    public final void sendMessage(int what, int arg1, int arg2, Object object) {
        // Takes a Message from the shared pool and posts it to this handler at once, carrying all
        // four values.
        handler.obtainMessage(what, arg1, arg2, object).sendToTarget();
    }

    // 移除同类待发消息后延时发送
    public final void sendMessageDelayed(int what, long delay_time) {
    	// Removing pending messages with this what first means calls in quick succession end in a
    	// single delivery, each call restarting the delay.
    	handler.removeMessages(what);
    	handler.sendEmptyMessageDelayed(what, delay_time);
    }
}
