package com.renvenix.x431pro.module.fcalogin.soap;

/** A frame for the secure gateway and the gateway's answer to it. */
public final class FramePair {
    public byte[] request;
    public byte[] response;

    public FramePair(byte[] request, byte[] response) {
        this.request = request;
        this.response = response;
    }
}
