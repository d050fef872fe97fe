/*
 * Polls a connection for the reply to one sent order and passes its payload to a handler. The
 * constructor puts the channel into command-wait mode and clears its stored reply. Then run checks
 * the stored reply every 300 ms until stopReading is called or an exception ends the loop. A reply
 * counts when its byte 6 equals the order's byte 6 and its bytes 7 and 8 are 0x67 and 0x01. It is
 * then unpacked against the order, and a payload starting 0x61 0x2C with more than two bytes loses
 * those two bytes and is sent as message 0.
 */
package com.renvenix.x431pro.activity.tpms.upgrade;

import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.framework.utils.Logger;
import com.renvenix.physics.connect.ConnectRequest;
import com.renvenix.physics.protocol.transport.TransportManager;
import com.renvenix.physics.utils.HexUtils;

public final class TpmsgunReadThread extends Thread {

    private Handler resultHandler;
    /** 读写通讯接口 */
    public ConnectRequest channel;
    public byte[] sendOrder;

    /**
     * Volatile, so a stopReading call from another thread is seen by the loop on its next pass.
     */
    private volatile boolean stopped;

    public TpmsgunReadThread(Handler handler, ConnectRequest mHandlerControl, byte[] sendOrder) {
        channel = mHandlerControl;
        this.resultHandler = handler;
        this.sendOrder = sendOrder;
        if (channel != null) {
            channel.setCommand_wait(true);
            // Clears any earlier reply before the order goes out, so only responses after this
            // point are read.
            channel.setCommand("", true);
        }
    }

    /** Ends the polling: the order is answered or the session ends. */
    public void stopReading() {
        stopped = true;
    }

    @Override
    public void run() {
        // Without a channel the thread ends at once and sends nothing.
        if (channel == null) return;

        try {
            while (!stopped) {
                try {
                    sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String backOrder = channel.getCommand();
                Logger.debug("jdoe", "ReadByteTpmsgunData backOrder:" + backOrder);
                if (!TextUtils.isEmpty(backOrder)){
                    byte[] reOrder = HexUtils.hexToBytes(backOrder);
                    Logger.debug("jdoe", String.format("writeDPUCommand sendOrder[6]=%x request[6]=%x ", sendOrder[6], reOrder[6]));
                    // Needs a reply of at least nine bytes and an order of at least seven;
                    // anything shorter throws, and the outer catch turns that into a stop.
                    if (sendOrder[6] == reOrder[6] && reOrder[7] == 0x67 && reOrder[8] == 0x1) {
                        byte[] receviBuffer = TransportManager.getInstance().unpack(sendOrder,reOrder).data;
                        Logger.debug("jdoe", "receiverBuffer:" + HexUtils.bytesToHex(receviBuffer));
                        if (receviBuffer != null && receviBuffer.length > 2) {
                            if (receviBuffer[0] == (byte) 0x61
                                    && receviBuffer[1] == (byte) 0x2C) {
                                //去掉头两个，剩下的就是给TPMS传的方式
                                byte[] sendDiagSoftData = new byte[receviBuffer.length - 2];
                                // The bound works out to the buffer length, so bytes 2 to the end
                                // are copied; for example, a five-byte payload 61 2C aa bb cc
                                // gives aa bb cc.
                                for (int i = 2, j = 0; i < receviBuffer.length + 2 - 2; i++, j++) {
                                    sendDiagSoftData[j] = receviBuffer[i];
                                }
                                Logger.debug("jdoe", "给TPMS传的处理后的蓝牙数据 sendDiagSoftData:" + HexUtils.bytesToHex(sendDiagSoftData));
                                resultHandler.obtainMessage(0, sendDiagSoftData).sendToTarget();
                                //重置读取信息
                                channel.setCommand_wait(true);
                                // The stored reply is cleared after each delivered payload, so the
                                // same reply is not sent again on the next pass, while the loop
                                // keeps waiting for further replies.
                                channel.setCommand("", true);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure stops the thread and leaves the channel cleared and waiting, as the
            // constructor set it.
            e.printStackTrace();
            stopped = true;
            channel.setCommand_wait(true);
            channel.setCommand("", true);
        }
        Logger.verbose("jdoe", "线程结束 ReadByteTpmsgunData end。。。。");
    }
}
