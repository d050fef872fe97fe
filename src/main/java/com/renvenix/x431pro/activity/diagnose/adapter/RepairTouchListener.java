/*
 * Calls RepairUtil.startIRepair with the row's title when a SpecialFunctionAdapter repair icon
 * gets ACTION_DOWN, provided the adapter's context is a BaseActivity.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.IRepair.RepairUtil;

final class RepairTouchListener implements View.OnTouchListener {
    final SpecialFunctionAdapter adapter;
    final String title;

    RepairTouchListener(SpecialFunctionAdapter specialfunctionadapter, String s) {
        adapter = specialfunctionadapter;
        title = s;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && adapter.context instanceof BaseActivity) {
            RepairUtil.startIRepair((BaseActivity) adapter.context, title);
        }
        // Returning true consumes every event, so the icon's own touch handling never runs and the
        // call happens on the down event.
        return true;
    }
}
