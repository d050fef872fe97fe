/*
 * Closes the loading dialog, logs each returned frame as hex, then packs all frames into one
 * command and sends it to the diagnose session with code "82". A null or empty array sends status
 * 2 instead.
 */
package com.renvenix.x431pro.module.fca;

import app.cybersecurity.FramePair;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public final class FrameResultHandler implements FcaTestLogger.FrameListener {
    final FcaLogicUtils logicUtils;

    public FrameResultHandler(FcaLogicUtils fcaLogicUtils) {
        this.logicUtils = fcaLogicUtils;
    }

    @Override
    public final void onFrames(FramePair[] frames) {
        LoadingDialog.dismissLoading(this.logicUtils.context);
        if (frames != null && frames.length > 0) {
            int i;
            int frameLength;
            int length = 0;
            for (i = 0; i < frames.length; i++) {
                this.logicUtils.sendLog("子模式4 请求服务器返回的 frames[" + i + "]:" + ByteHexHelper.bytesToHexString(frames[i].data));
                // Each frame adds two header bytes, its index and its length, to its data size.
                length += frames[i].data.length + 2;
            }
            // Layout: 0x00, payload length (2 bytes), 0x01, frame count, then index, length and bytes of each frame
            byte[] command = new byte[(length + 5)];
            // The length field counts every byte after the first three. For example, frames of 3
            // and 4 bytes give a sum of 11, a 16-byte array and a length field of 13.
            length = command.length - 3;
            command[0] = (byte) 0;
            command[1] = (byte) ((length >> 8) & 255);
            command[2] = (byte) (length & 255);
            command[3] = (byte) 1;
            // The frame count, and each index and length written below, take one byte each, so
            // values above 255 keep only their low 8 bits.
            command[4] = (byte) frames.length;
            i = 0;
            int offset = 5;
            while (i < frames.length) {
                frameLength = frames[i].data.length;
                int lengthPos = offset + 1;
                command[offset] = (byte) i;
                int dataPos = lengthPos + 1;
                command[lengthPos] = (byte) frameLength;
                System.arraycopy(frames[i].data, 0, command, dataPos, frameLength);
                i++;
                // The next frame's index byte goes right after this frame's data.
                offset = frameLength + dataPos;
            }
            this.logicUtils.sendLog("******子模式4欧洲FCA反馈给诊断的命令数据**********:" + ByteHexHelper.bytesToHexString(command) + " len:" + command.length);
            this.logicUtils.diagnoseSession.sendCommand("82", command);
            return;
        }
        this.logicUtils.sendStatus(2);
    }
}
