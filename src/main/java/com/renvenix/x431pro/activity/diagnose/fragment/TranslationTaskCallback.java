/*
 * Per-text callback for the special function fragment's translation batch. Each response is stored
 * in the shared map under its source text, and progress and failure are posted as messages 121212
 * and 131313 through the fragment's translation handler.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Message;

import com.renvenix.x431pro.utils.diagnose.TranslationHelper;

import java.util.Map;

final class TranslationTaskCallback implements TranslationHelper.TranslationCallback {
    final Map params;
    final String text;
    final int index;
    final SpeciaFunctionFragment fragment;

    TranslationTaskCallback(SpeciaFunctionFragment fragment, Map map, String text, int index) {
        this.fragment = fragment;
        this.params = map;
        this.text = text;
        this.index = index;
    }

    @Override
    public final void onResult(String responseContent) {
        this.params.put(this.text, responseContent);
    }

    @Override
    public final void onProgress() {
        // The percent uses the size of translationTexts at the time of the callback: index 0 of 4
        // texts gives 25, and index 3 gives 100.
        this.fragment.translationPercent = ((this.index + 1) * 100) / this.fragment.translationTexts.size();
        this.fragment.translationHandler.sendMessage(this.fragment.translationHandler.obtainMessage(121212, this.fragment.translationPercent, 0));
    }

    @Override
    public final void onFailure() {
        // The menu hook is called here, before the failure message is queued.
        SpeciaFunctionFragment.itemClickUpBottomMenuDelDialog(this.fragment);
        this.fragment.translationHandler.sendMessage(this.fragment.translationHandler.obtainMessage(131313));
    }
}
