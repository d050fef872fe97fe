/*
 * Runs on the owner's handler two seconds after the service answers and passes the signed bytes,
 * which may be null, to SignatureTask's listener.
 */
package com.renvenix.x431pro.module.fca;

final class SignatureDeliveryTask implements Runnable {
    final SignatureTask parent;
    final byte[] signatureBytes;

    SignatureDeliveryTask(SignatureTask parent, byte[] signatureBytes) {
        super();
        this.parent = parent;
        this.signatureBytes = signatureBytes;
    }

    @Override
    public final void run() {
        parent.callback.onBytes(signatureBytes);
    }
}
