/*
 * Result message: initBody packs serverNo, the request id and the result byte into a 5-byte body
 * and escapes it, and resolve reads those three fields back from an unescaped hex body.
 */
package com.renvenix.x431pro.module.iot.message;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

//处理结果
public final class IotResultMessage extends IotBaseMessage {
    private byte result;

    public final byte getResult() {
        return this.result;
    }

    public final void initBody() {
        // The layout is 2 bytes serverNo, 2 bytes request id and 1 byte result; a missing request
        // id is sent as 0000, and hexRequestId must decode to exactly two bytes.
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putShort(this.getServerNo());
        if (!TextUtils.isEmpty(this.getHexRequestId())) {
            buffer.put(ByteHexHelper.hexStringToBytes(this.getHexRequestId()));
        } else {
            buffer.putShort((short) 0);
        }

        buffer.put(this.result);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // This escaping is the one setBodyHexString undoes: serverNo 0x007e becomes 00 7d 02, so
        // the body can grow past 5 bytes.
        for (byte b : buffer.array()) {
            if (b == 0x7d) {
                out.write(0x7d);
                out.write(0x01);
            } else if (b == 0x7e) {
                out.write(0x7d);
                out.write(0x02);
            } else {
                out.write(b);
            }
        }
        this.setmBodyBytes(out.toByteArray());
    }

    public final void resolve() {
        // Needs at least 10 hex characters; a shorter body leaves all three fields unchanged.
        if (!TextUtils.isEmpty(this.getHexBody()) && this.getHexBody().length() >= 10) {
            String hexBody = this.getHexBody();
            // Values above 7fff wrap into the signed short range.
            this.setServerNo((short) Integer.parseInt(hexBody.substring(0, 4), 16));
            this.setHexRequestId(hexBody.substring(4, 8));
            this.setResult(ByteHexHelper.hexStringToByte(hexBody.substring(8)));
        }
    }

    public final void setResult(byte result) {
        this.result = result;
    }
}
