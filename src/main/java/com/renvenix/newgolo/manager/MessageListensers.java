/*
 * Holds one static, process-wide list of message handlers.
 */
package com.renvenix.newgolo.manager;

import com.renvenix.newgolo.handler.MessageHandler;

import java.util.ArrayList;

public class MessageListensers {

    private static ArrayList<MessageHandler> messageHandlers = new ArrayList<>();

    /**
     * Returns the live list, not a copy.
     */
    public static ArrayList<MessageHandler> getMessageHandlers() {
        return messageHandlers;
    }

    /**
     * Duplicates are allowed; remove drops only the first match.
     */
    public static void addMessageHandlers(MessageHandler messageHandler) {
        messageHandlers.add(messageHandler);
    }

    public static void removeMessageHandlers(MessageHandler messageHandler) {
        messageHandlers.remove(messageHandler);
    }

}
