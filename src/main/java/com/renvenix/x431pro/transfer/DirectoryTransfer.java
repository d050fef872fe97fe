package com.renvenix.x431pro.transfer;

import g.a.b.a.r;
import g.a.b.f.h_2;

public final class DirectoryTransfer implements h_2 {
    final org.e.c_2 logger = org.e.d_2.a(getClass());
    private final String prefix;
    ProgressListener listener;

    public DirectoryTransfer(ProgressListener listener) {
        this("", listener);
    }

    private DirectoryTransfer(String prefix, ProgressListener progressListener) {
        this.prefix = prefix;
        this.listener = progressListener;
    }

    @Override
    public final r.a_2 a(String name, long size) {
        String path = this.prefix + name;
        this.logger.debug("started transferring file `{}` ({} bytes)", path, Long.valueOf(size));
        return new ProgressReporter(this, size, path);
    }

    @Override
    public final h_2 a(String name) {
        this.logger.debug("started transferring directory `{}`", name);
        // Nested directories extend the path prefix
        return new DirectoryTransfer(this.prefix + name + "/", this.listener);
    }
}
