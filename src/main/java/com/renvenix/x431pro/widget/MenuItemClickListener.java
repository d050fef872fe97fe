package com.renvenix.x431pro.widget;

import android.view.View;

/** Reports a tap on a home menu cell with the index stored in the view's tag. */
final class MenuItemClickListener implements View.OnClickListener {
    final HomeToolsMenu.ItemClickListener listener;

    MenuItemClickListener(HomeToolsMenu.ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            listener.onItemClick((Integer) view.getTag());
        }
    }
}
