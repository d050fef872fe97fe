/*
 * Builds outgoing socket frames and holds the decoded body of incoming ones. A sender sets the
 * head and body bytes, then calls initHead to pack the 12-byte head. parse, from the ISendable
 * interface, returns the frame: a 0x7e byte, the head, the body, an XOR check byte and a closing
 * 0x7e. A receiver passes the hex body to setBodyHexString, which undoes the 7d escapes, and then
 * calls resolve, which subclasses override to read their fields from hexBody.
 */
package com.renvenix.x431pro.module.iot.message;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.utils.AppUtils;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IotBaseMessage implements ISendable {
    private short serverNo;
    private String hexRequestId;
    public IotHead iotHead;
    private String hexBody;
    public String charset = "GBK";
    private byte[] mBodyBytes;
    private String msgTag = "7e";

    public String getHexBody() {
        return this.hexBody;
    }

    public String getHexRequestId() {
        return this.hexRequestId;
    }

    public IotHead getIotHead() {
        return this.iotHead;
    }

    public String getMsgTag() {
        return this.msgTag;
    }

    public short getServerNo() {
        return this.serverNo;
    }

    public byte[] getmBodyBytes() {
        return this.mBodyBytes;
    }

    /**
     * Must run after the body is set, because the length field is taken from mBodyBytes; without
     * an iotHead it does nothing.
     */
    public void initHead() {
        if (this.iotHead != null) {
            int bodyLength = 0;
            if (this.getmBodyBytes() != null) {
                bodyLength = this.getmBodyBytes().length;
            }

            // The 12 bytes are 2 for hexId, 2 for body length, 6 for serialNo and 2 for sendCount,
            // so hexId must decode to 2 bytes and serialNo to 6 or the puts overflow the buffer.
            ByteBuffer buffer = ByteBuffer.allocate(12);
            buffer.order(ByteOrder.BIG_ENDIAN);
            buffer.put(ByteHexHelper.hexStringToBytes(this.iotHead.hexId));
            // Only the low 10 bits of the length are kept; a 1030-byte body is stored as 6.
            buffer.putShort((short) (bodyLength & 1023));
            int i;
            if (!TextUtils.isEmpty(this.iotHead.serialNo)) {
                buffer.put(AppUtils.hexToBytes(this.iotHead.serialNo));
            } else {
                for (i = 0; i < 6; ++i) {
                    buffer.put((byte) 0);
                }
            }

            buffer.putShort(this.iotHead.sendCount);
            byte[] headBytes = buffer.array();
            this.iotHead.headBytes = headBytes;
            if (headBytes != null) {
                Logger.debug("msp", "headByte: " + ByteHexHelper.bytesToHexString(headBytes) + "  " + headBytes.length);
            }

        }
    }

    @Override
    public byte[] parse() {
        // The 3 covers the opening and closing 0x7e and the check byte.
        int length = 3;
        byte checkCode = 0;
        if (this.getIotHead().headBytes != null) {
            length += this.getIotHead().headBytes.length;

            // The check byte is the XOR of every head byte and body byte as stored.
            for (int i = 0; i < this.getIotHead().headBytes.length; ++i) {
                checkCode ^= this.getIotHead().headBytes[i];
            }
        }

        if (this.getmBodyBytes() != null) {
            length += this.getmBodyBytes().length;

            for (int i = 0; i < this.getmBodyBytes().length; ++i) {
                checkCode ^= this.getmBodyBytes()[i];
            }
        }

        // 校验码为 7e 或 7d 时需转义，多占一个字节
        String hexCheckCode;
        // Example: an XOR of 0x7d is written as the two bytes 7d 01, so the frame is 3 + head +
        // body + 1 bytes long.
        if (checkCode == 126) {
            hexCheckCode = "7d02";
            length++;
        } else if (checkCode != 125) {
            hexCheckCode = ByteHexHelper.byteToHexString(checkCode);
        } else {
            hexCheckCode = "7d01";
            length++;
        }

        ByteBuffer buffer = ByteBuffer.allocate(length);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.put(ByteHexHelper.hexStringToByte("7e"));
        if (this.getIotHead().headBytes != null) {
            buffer.put(this.getIotHead().headBytes);
        }

        if (this.getmBodyBytes() != null) {
            buffer.put(this.getmBodyBytes());
        }

        if (checkCode != 125 && checkCode != 126) {
            buffer.put(checkCode);
        } else {
            buffer.put(ByteHexHelper.hexStringToBytes(hexCheckCode));
        }

        buffer.put(ByteHexHelper.hexStringToByte("7e"));
        return buffer.array();
    }

    /**
     * Undoes the escaping pair by pair, turning 7d01 into 7d and 7d02 into 7e, so "017d0203" gives
     * "017e03". A null or empty string leaves hexBody as it was, and an odd trailing character is
     * copied as is.
     */
    public void setBodyHexString(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return;
        }
        StringBuilder sb = new StringBuilder(hex.length());
        for (int i = 0; i < hex.length(); i += 2) {
            String b = hex.substring(i, Math.min(i + 2, hex.length()));
            // The extra i += 2 skips the escape's second byte; a 7d at the end, or one followed by
            // any other byte, is kept unchanged.
            if (b.equals("7d") && i + 4 <= hex.length()) {
                String next = hex.substring(i + 2, i + 4);
                if (next.equals("01")) {
                    sb.append("7d");
                    i += 2;
                    continue;
                }
                if (next.equals("02")) {
                    sb.append("7e");
                    i += 2;
                    continue;
                }
            }
            sb.append(b);
        }
        this.hexBody = sb.toString();
    }

    /** Reads the fields of a received message out of its body; a subclass knows its layout. */
    public void resolve() {
    }

    public void setHexBody(String hexBody) {
        this.hexBody = hexBody;
    }

    public void setHexRequestId(String hexRequestId) {
        this.hexRequestId = hexRequestId;
    }

    public void setIotHead(IotHead iotHead) {
        this.iotHead = iotHead;
    }

    public void setMsgTag(String msgTag) {
        this.msgTag = msgTag;
    }

    public void setServerNo(short serverNo) {
        this.serverNo = serverNo;
    }

    public void setmBodyBytes(byte[] mBodyBytes) {
        this.mBodyBytes = mBodyBytes;
        if (mBodyBytes != null) {
            Logger.debug("msp", "bodyByte: " + ByteHexHelper.bytesToHexString(mBodyBytes));
        }

    }
}
