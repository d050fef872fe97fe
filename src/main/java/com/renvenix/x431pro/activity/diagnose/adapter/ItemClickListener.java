package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

/** Turns the check of a special function row when its check box is tapped. */
final class ItemClickListener implements View.OnClickListener {
    final SpecialFunctionAdapter adapter;
    final int position;

    ItemClickListener(SpecialFunctionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleCheck(position);
    }
}
