/*
 * sshj calls reportProgress with the number of bytes copied so far. The method converts this to a
 * whole percentage of the file size, logs it at trace level and forwards it to the
 * ProgressListener held by the owning DirectoryTransfer.
 */
package com.renvenix.x431pro.transfer;

import net.schmizz.sshj.common.StreamCopier;

import java.io.IOException;

// Reports the progress of one file as a percentage
final class ProgressReporter implements StreamCopier.Listener {
    final DirectoryTransfer transfer;
    final long totalBytes;
    final String path;

    ProgressReporter(DirectoryTransfer directoryTransfer, long totalBytes, String path) {
        this.transfer = directoryTransfer;
        this.totalBytes = totalBytes;
        this.path = path;
    }

    @Override
    public final void reportProgress(long transferred) throws IOException {
        // The check skips computing and boxing the percentage when trace logging is off.
        if (this.transfer.logger.isTraceEnabled()) {
            // Integer division truncates, so 1500 of 4000 bytes gives 150000 / 4000 = 37; a size
            // of 0 makes this division throw ArithmeticException out of reportProgress.
            this.transfer.logger.trace("transferred {}% of `{}`", Long.valueOf((transferred * 100) / this.totalBytes), this.path);
        }
        if (this.transfer.listener != null) {
            this.transfer.listener.onProgress((transferred * 100) / this.totalBytes);
        }
    }
}
