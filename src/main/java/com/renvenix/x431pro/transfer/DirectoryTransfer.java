/*
 * Follows an sshj transfer as it walks directories. Each directory entered gets a child
 * DirectoryTransfer whose prefix adds "name/". Each file gets a ProgressReporter that holds the
 * file's relative path and size. Every child shares the same ProgressListener, so progress for
 * every file in the tree goes to one listener.
 */
package com.renvenix.x431pro.transfer;

import net.schmizz.sshj.common.StreamCopier;
import net.schmizz.sshj.xfer.TransferListener;

public final class DirectoryTransfer implements TransferListener {
    final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(getClass());
    private final String prefix;
    /**
     * Read directly by ProgressReporter and may be null, in which case progress is only logged.
     */
    ProgressListener listener;

    public DirectoryTransfer(ProgressListener listener) {
        // The root starts with an empty prefix, so top-level entries are logged by their bare
        // names.
        this("", listener);
    }

    private DirectoryTransfer(String prefix, ProgressListener progressListener) {
        this.prefix = prefix;
        this.listener = progressListener;
    }

    @Override
    public final StreamCopier.Listener file(String name, long size) {
        // With prefix "logs/" and name "a.txt", the path is "logs/a.txt".
        String path = this.prefix + name;
        this.logger.debug("started transferring file `{}` ({} bytes)", path, Long.valueOf(size));
        return new ProgressReporter(this, size, path);
    }

    @Override
    public final TransferListener directory(String name) {
        this.logger.debug("started transferring directory `{}`", name);
        // Nested directories extend the path prefix
        return new DirectoryTransfer(this.prefix + name + "/", this.listener);
    }
}
