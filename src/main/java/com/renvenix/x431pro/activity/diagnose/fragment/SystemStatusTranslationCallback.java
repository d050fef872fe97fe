/*
 * Callback for one text in a translation batch. It stores the response in the shared params map,
 * keyed by the source text, and reports batch progress through the fragment's translation handler.
 * On failure it runs the menu hook and posts the failure message.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Message;

import com.renvenix.x431pro.utils.diagnose.TranslationHelper;

import java.util.ArrayList;
import java.util.Map;

final class SystemStatusTranslationCallback implements TranslationHelper.TranslationCallback {
    final ArrayList texts;
    final Map translationParams;
    final int index;
    final SystemStatusCodeFragment fragment;
    final String text;

    SystemStatusTranslationCallback(SystemStatusCodeFragment fragment, Map map, String text, int index, ArrayList arrayList) {
        this.fragment = fragment;
        this.translationParams = map;
        this.text = text;
        this.index = index;
        this.texts = arrayList;
    }

    @Override
    public final void onResult(String response) {
        this.translationParams.put(this.text, response);
    }

    @Override
    public final void onProgress() {
        // Progress comes from this text's place in the batch: index 2 of 8 texts gives (3*100)/8 =
        // 37 by integer division, and the last text always gives 100.
        this.fragment.translationPercent = ((this.index + 1) * 100) / this.texts.size();
        this.fragment.translationHandler.sendMessage(this.fragment.translationHandler.obtainMessage(121212, this.fragment.translationPercent, 0));
    }

    @Override
    public final void onFailure() {
        // The menu hook is called here, before the failure message is queued for the handler.
        SystemStatusCodeFragment.itemClickUpBottomMenuManual(this.fragment);
        this.fragment.translationHandler.sendMessage(this.fragment.translationHandler.obtainMessage(131313));
    }
}
