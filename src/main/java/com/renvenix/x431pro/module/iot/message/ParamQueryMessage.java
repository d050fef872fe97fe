/*
 * Parameter message: iniBody serializes the outgoing answer, and resolve reads the list of
 * requested parameter ids from a received body. An outgoing body starts with the head's sendCount
 * and the parameter count, followed by each parameter's id, length and value hex joined together.
 */
package com.renvenix.x431pro.module.iot.message;

import android.text.TextUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import java.util.ArrayList;
import java.util.List;

//参数查询
public final class ParamQueryMessage extends IotBaseMessage {
    private short answerNum;
    //参数个数
    private byte paramSize;
    private List<IotParam> listParams;

    public final short getAnswerNum() {
        return this.answerNum;
    }

    public final List<IotParam> getListParams() {
        return this.listParams;
    }

    public final byte getParamSize() {
        return this.paramSize;
    }

    /**
     * Needs iotHead and listParams to be set, and initHead must run afterwards so that the head
     * length matches the new body.
     */
    public final void iniBody() {
        this.setAnswerNum(this.iotHead.sendCount);
        // The cast keeps only the low byte, so 300 parameters would be recorded as 44.
        this.setParamSize((byte) this.getListParams().size());
        StringBuilder builder = new StringBuilder();
        builder.append(ByteHexHelper.intToTwoHexString(this.getAnswerNum()));
        builder.append(ByteHexHelper.byteToHexString(this.getParamSize()));

        for (int i = 0; i < this.getListParams().size(); ++i) {
            IotParam param = this.getListParams().get(i);
            builder.append(param.hexParamId);
            builder.append(param.hexParamLength);
            builder.append(param.hexParamValue);
        }

        this.setmBodyBytes(ByteHexHelper.hexStringToBytes(builder.toString()));
    }

    public final void resolve() {
        String hexBody = this.getHexBody();
        if (!TextUtils.isEmpty(hexBody) && hexBody.length() >= 2) {
            byte count = ByteHexHelper.hexStringToByte(hexBody.substring(0, 2));
            List<IotParam> params = new ArrayList<>();

            // 每个参数ID占4个十六进制字符
            for (int i = 0; i < count && i * 4 + 6 <= hexBody.length(); ++i) {
                IotParam param = new IotParam();
                params.add(param);
                param.hexParamId = hexBody.substring(i * 4 + 2, i * 4 + 6);
            }

            this.setListParams(params);
        }
    }

    public final void setAnswerNum(short answerNum) {
        this.answerNum = answerNum;
    }

    public final void setListParams(List<IotParam> params) {
        this.listParams = params;
    }

    public final void setParamSize(byte paramSize) {
        this.paramSize = paramSize;
    }
}
