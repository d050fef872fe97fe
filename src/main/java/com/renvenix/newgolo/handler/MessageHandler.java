/*
 * Turns add, update and count-change notifications into messages on the given looper, then on that
 * looper's thread calls the matching abstract callback. Add and update each post one message
 * carrying the ChatMessage. Count updates are posted with a one-second delay, and each new request
 * cancels the pending one.
 */
package com.renvenix.newgolo.handler;

import android.os.Looper;
import android.os.Message;

import com.renvenix.newgolo.model.ChatMessage;

/**
 * MessageHandler 消息处理器
 *
 */
public abstract class MessageHandler extends BaseHandler {
    public static final int ON_MESSAGE_ADD = 0;// 消息添加句柄
    public static final int ON_MESSAGE_UPDATE = 1;// 消息更新句柄
    public static final int ON_MESSAGE_COUNT_UPDATE = 2;// 消息数量更新句柄

    public MessageHandler(Looper looper) {
        super(looper);
    }

    // 添加消息
    public void notifyMessageAdd(ChatMessage msg) {
        // Posted at once with the ChatMessage in obj, so onMessageAdd runs later on the looper
        // thread, not inside this call.
        sendMessage(ON_MESSAGE_ADD, 0, 0, msg);
    }

    public void notifyMessageUpdate(ChatMessage msg) {
        sendMessage(ON_MESSAGE_UPDATE, 0, 0, msg);
    }

    public void notifyMessageConutUpdate() {
    	// Debounced: requests at 0 ms, 400 ms and 900 ms produce one onMessageCountUpdate at about
    	// 1900 ms, one second after the last request.
    	sendMessageDelayed(ON_MESSAGE_COUNT_UPDATE, 1000);
    }
    // 处理消息
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        case ON_MESSAGE_ADD:
            // The cast relies on obj always being a ChatMessage, which holds for messages sent
            // through the notify methods.
            onMessageAdd((ChatMessage) msg.obj);
            break;
        case ON_MESSAGE_UPDATE:
            onMessageUpdate((ChatMessage) msg.obj);
            break;
        case ON_MESSAGE_COUNT_UPDATE:
            onMessageCountUpdate();
            break;
        default:
            break;
        }
        // Returns true for every what, unknown values included, so the Handler never treats a
        // message as unhandled.
        return true;
    }

    // 消息添加处理
    public abstract void onMessageAdd(ChatMessage message);

    public abstract void onMessageUpdate(ChatMessage message);

    public abstract void onMessageCountUpdate();
}
