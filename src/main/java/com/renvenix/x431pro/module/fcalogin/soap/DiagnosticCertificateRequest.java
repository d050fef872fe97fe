package com.renvenix.x431pro.module.fcalogin.soap;

// Class for storing data for certificate requests.
public final class DiagnosticCertificateRequest {
    // VIN
    public String vin;
    // Language used for request.
    public Language language;
    public FramePair[] keyEntries;
}
