/*
 * Starts the list of testable car models from the fragment's host activity when tapped; the tapped
 * view itself is ignored.
 */
package com.renvenix.x431pro.activity.ADAS.fragment;

import android.view.View;

import com.renvenix.x431pro.activity.ADAS.ADASTestableModelsActivity;

final class TestCarClickListener implements View.OnClickListener {
    final ADASFragment fragment;

    TestCarClickListener(ADASFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ADASTestableModelsActivity.launch(fragment.getActivity());
    }
}
