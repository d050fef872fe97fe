package com.renvenix.im.service;

import com.renvenix.newgolo.model.ChatMessage;
import com.renvenix.newgolo.task.SendTask;

/** Sends a chat message through the IM connection. */
public class MessageSender {
	public void send(ChatMessage message) {
		SendTask.send(message);
	}
}
