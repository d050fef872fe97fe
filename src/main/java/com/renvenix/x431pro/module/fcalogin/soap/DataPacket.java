package com.renvenix.x431pro.module.fcalogin.soap;

/** The certificate session: the frames sent, the certificate received (payload), its session id (summary) and VIN (detail). */
public final class DataPacket {
    public final DiagnosticCertificateRequest request;
    public FramePair[] frames;
    public byte[] payload;
    public byte[] buffer;
    public String summary;
    public String detail;

    public DataPacket(DiagnosticCertificateRequest request) {
        this.request = request;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
        this.buffer = payload;
    }
}
