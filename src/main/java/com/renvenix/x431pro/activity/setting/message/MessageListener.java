package com.renvenix.x431pro.activity.setting.message;

import com.renvenix.x431pro.module.message.model.UnreadMessage;

import java.util.List;

/** Hears of changed and unread device messages. */
public interface MessageListener {
	void onMessageChanged(int type, int count, String cmd);

	void countUnreadMessages(List<UnreadMessage> list);
}
