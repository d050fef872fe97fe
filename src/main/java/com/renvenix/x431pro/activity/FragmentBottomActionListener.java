/*
 * Bottom-menu listener that passes the clicked item's id and view to the fragment's
 * rightBottomClickEvent. It skips clicks that AppUtils.isFastDoubleClick flags as fast repeats.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.home.BottomMenuListener;
import com.renvenix.x431pro.utils.AppUtils;

final class FragmentBottomActionListener implements BottomMenuListener {
    final BaseFragment fragment;

    FragmentBottomActionListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public final void onBottomMenuClick(int viewId, View v) {
        if (!AppUtils.isFastDoubleClick()) {
            this.fragment.rightBottomClickEvent(viewId, v);
        }
    }
}
