/*
 * Handles a tap on one item of a popup menu. The tapped view's tag is the item index: the index is
 * saved, the popup is closed and the optional listener is told.
 */
package com.renvenix.x431pro.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.renvenix.common.config.PreferenceHelper;

import java.util.List;

/** Picks an item of the popup menu of StorageHelper: remembers it as the download choice and tells the listener. */
final class VinCallback implements View.OnClickListener {
    final int currentFlag;
    final List<LinearLayout> layouts;
    final Activity activity;
    final StorageHelper.OnMenuItemSelectedListener listener;
    final Dialog popupMenu;

    VinCallback(int currentFlag, List<LinearLayout> layouts, Activity activity, StorageHelper.OnMenuItemSelectedListener listener, Dialog popupMenu) {
        this.currentFlag = currentFlag;
        this.layouts = layouts;
        this.activity = activity;
        this.listener = listener;
        this.popupMenu = popupMenu;
    }

    @Override
    public final void onClick(View v) {
        // The tag must be an Integer set on each item view; any other tag throws
        // ClassCastException here.
        int index = (Integer) v.getTag();
        PreferenceHelper.getInstance(activity).putInt("all_download_flag", index);
        popupMenu.dismiss();
        // The listener may be null; the choice is still saved and the popup is still closed.
        if (listener != null) {
            listener.onItemSelected(index);
        }
    }
}
