package com.renvenix.x431pro.module.fca;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.module.fcalogin.soap.FramePair;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public final class FramesCallback implements FcaTestLogger.OnFramesListener {
    final FcaLoginManager controller;

    public FramesCallback(FcaLoginManager controller)
    {
        this.controller = controller;
    }

    @Override
    public final void onFrames(FramePair[] frames)
    {
        LoadingDialog.dismissLoading(controller.context);
        if ((frames != null) && (frames.length > 0))
        {
            // framesLength sums 2 + request length per frame. For requests of 3 and 4 bytes,
            // framesLength = 5 + 6 = 11 and total = 16.
            int framesLength = 0;
            for (int j = 0; j < frames.length; j++){
                controller.logMessage("子模式4 请求服务器返回的 frames[" + j + "]:" + ByteHexHelper.bytesToHexString(frames[j].request));
                framesLength += 2 + frames[j].request.length;
            }
            // 5-byte header (0, length high, length low, 1, frame count), then index, length and data per frame
            int total = framesLength + 5;
            // The length excludes the first three bytes, the leading 0 and the two length bytes.
            // With total 16 it is 13, written as 0x00, 0x0D.
            int payloadLength = total - 3;
            byte[] command = new byte[total];
            command[0] = 0;
            command[1] = ((byte)(0xFF & payloadLength >> 8));
            command[2] = ((byte)(0xFF & payloadLength));
            command[3] = 1;
            // The count, the index and each frame length are single bytes. More than 255 frames,
            // or a request longer than 255 bytes, wraps on the cast.
            command[4] = ((byte)frames.length);
            int offset = 5;
            for (int index = 0; index < frames.length; index++){
                int requestLength = frames[index].request.length;
                // Each frame is written as its index, then its length, then its request bytes, and
                // offset advances past all three.
                int lengthOffset = offset + 1;
                command[offset] = ((byte)index);
                int dataOffset = lengthOffset + 1;
                command[lengthOffset] = ((byte)requestLength);
                System.arraycopy(frames[index].request, 0, command, dataOffset, requestLength);
                offset = dataOffset + requestLength;
            }
            controller.logMessage("******子模式4欧洲FCA反馈给诊断的命令数据**********:" + ByteHexHelper.bytesToHexString(command) + " len:" + command.length);
            controller.transport.sendCommand("82", command);
            return;
        }
        // A null or empty frame array sends login command 2 instead of data.
        controller.sendLoginCommand(2);
    }
}
