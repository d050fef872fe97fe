/*
 * One parameter held as hex text; ParamQueryMessage.iniBody writes its id, length and value in
 * that order, while its resolve fills only hexParamId.
 */
package com.renvenix.x431pro.module.iot.message;

//参数数据对象
public final class IotParam {
    //标识类型ID
    public String hexParamId;
    //数据信息值
    public String hexParamValue;
    //数据长度
    public String hexParamLength;

    @Override
    public final String toString() {
        return "IotParam{hexPatamId='" + this.hexParamId + '\'' + ", hexParamValue='" + this.hexParamValue + '\'' + ", hexParamLength='" + this.hexParamLength + '\'' + '}';
    }
}
