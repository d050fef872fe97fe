package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.utils.file.FileUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** Deletes a reset package with its merged children, then emits once. */
final class DeleteAllSource implements ObservableOnSubscribe<Object> {
    final DeleteAllTask task;

    DeleteAllSource(DeleteAllTask task) {
        this.task = task;
    }

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        for (Object id : task.items) {
            task.fragment.softDataManager.deleteSoft(task.item.serialNo, (String) id);
        }
        FileUtils.delete(task.item.filePath);
        task.fragment.softDataManager.deleteSoft(task.item.serialNo, task.item.softPackageId);
        emitter.onNext(1);
        emitter.onComplete();
    }
}
