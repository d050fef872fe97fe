package com.renvenix.x431pro.module.fca;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.module.fcalogin.soap.FramePair;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public final class FramesCallback implements FcaTestLogger.OnFramesListener {
    final FcaLoginManager controller;

    public FramesCallback(FcaLoginManager paramFcaLoginSession)
    {
        this.controller = paramFcaLoginSession;
    }

    @Override
    public final void onFrames(FramePair[] paramArrayOfFramePair)
    {
        LoadingDialog.dismissLoading(controller.context);
        if ((paramArrayOfFramePair != null) && (paramArrayOfFramePair.length > 0))
        {
            // i sums 2 + request length per frame. For requests of 3 and 4 bytes, i = 5 + 6 = 11
            // and total = 16.
            int i = 0;
            for (int j = 0; j < paramArrayOfFramePair.length; j++){
                controller.logMessage("子模式4 请求服务器返回的 frames[" + j + "]:" + ByteHexHelper.bytesToHexString(paramArrayOfFramePair[j].request));
                i += 2 + paramArrayOfFramePair[j].request.length;
            }
            // 5-byte header (0, length high, length low, 1, frame count), then index, length and data per frame
            int total = i + 5;
            // The length excludes the first three bytes, the leading 0 and the two length bytes.
            // With total 16 it is 13, written as 0x00, 0x0D.
            int payloadLength = total - 3;
            byte[] arrayOfByte = new byte[total];
            arrayOfByte[0] = 0;
            arrayOfByte[1] = ((byte)(0xFF & payloadLength >> 8));
            arrayOfByte[2] = ((byte)(0xFF & payloadLength));
            arrayOfByte[3] = 1;
            // The count, the index and each frame length are single bytes. More than 255 frames,
            // or a request longer than 255 bytes, wraps on the cast.
            arrayOfByte[4] = ((byte)paramArrayOfFramePair.length);
            int i2 = 5;
            for (int i3 = 0; i3 < paramArrayOfFramePair.length; i3++){
                int i4 = paramArrayOfFramePair[i3].request.length;
                // Each frame is written as its index, then its length, then its request bytes, and
                // i2 advances past all three.
                int i5 = i2 + 1;
                arrayOfByte[i2] = ((byte)i3);
                int i6 = i5 + 1;
                arrayOfByte[i5] = ((byte)i4);
                System.arraycopy(paramArrayOfFramePair[i3].request, 0, arrayOfByte, i6, i4);
                i2 = i6 + i4;
            }
            controller.logMessage("******子模式4欧洲FCA反馈给诊断的命令数据**********:" + ByteHexHelper.bytesToHexString(arrayOfByte) + " len:" + arrayOfByte.length);
            controller.transport.sendCommand("82", arrayOfByte);
            return;
        }
        // A null or empty frame array sends login command 2 instead of data.
        controller.sendLoginCommand(2);
    }
}
