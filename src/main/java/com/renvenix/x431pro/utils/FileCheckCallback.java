package com.renvenix.x431pro.utils;

import java.io.File;
import java.util.List;

/** Result of the cloud check of one local ADAS file: a refused file is deleted, then the next name is checked. */
final class FileCheckCallback implements AdasManager.AdasCallback {
    final AdasManager manager;
    final List<String> names;
    final AdasManager.AdasCallback listener;
    final File file;

    FileCheckCallback(AdasManager manager, List<String> names, AdasManager.AdasCallback listener, File file) {
        this.manager = manager;
        this.names = names;
        this.listener = listener;
        this.file = file;
    }

    @Override
    public final void onSuccess2(int method) {
        manager.checkAdasFiles(names, listener);
    }

    @Override
    public final void onFailure2(int method, int code) {
        // -200 is a failed request, not a refusal: the file stays.
        if (code != -200) {
            file.delete();
        }
        manager.checkAdasFiles(names, listener);
    }
}
