// Stand-in of OkSocket (com.xuhao.didi): the callbacks handed to the options' thread mode token.
package com.xuhao.didi.socket.client.impl.client.action;

public class ActionDispatcher {
    public abstract static class ActionRunnable implements Runnable {
    }
}
