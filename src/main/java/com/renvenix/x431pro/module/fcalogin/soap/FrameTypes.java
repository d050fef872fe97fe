package com.renvenix.x431pro.module.fcalogin.soap;

/** The frames whose gateway answers a certificate request carries: the security access seed request. */
public final class FrameTypes {
    public static FramePair[] defaultFrames() {
        return new FramePair[]{new FramePair(FcaClient.headerPrefix, null)};
    }
}
