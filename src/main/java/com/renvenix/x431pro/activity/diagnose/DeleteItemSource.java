package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.file.FileUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** Deletes one reset package, then emits once. */
final class DeleteItemSource implements ObservableOnSubscribe<Object> {
    final DeleteItemTask task;

    DeleteItemSource(DeleteItemTask task) {
        this.task = task;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        FileUtils.delete(task.item.filePath);
        task.fragment.softDataManager.deleteSoft(task.item.serialNo, task.item.softPackageId);
        emitter.onNext(1);
        emitter.onComplete();
    }
}
