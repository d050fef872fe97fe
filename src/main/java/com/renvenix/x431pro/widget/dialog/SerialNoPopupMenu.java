/*
 * Popup list of strings anchored below a view. Each show call builds a fresh ListView and
 * PopupWindow; a tap closes the popup and then informs the raw item listener and the title
 * listener, if either is set.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/** Drop-down list under an anchor view; a tap closes it and reports the chosen item. */
public class SerialNoPopupMenu {

    public interface PopupMenuListener {
        void onClick(String title);
    }

    private final Context context;
    /**
     * Zero or less means the popup wraps its content width.
     */
    public int popupWidth;
    public AdapterView.OnItemClickListener onItemClickListener;
    public PopupMenuListener listener;
    PopupWindow popupWindow;

    public SerialNoPopupMenu(Context context) {
        this.context = context;
    }

    /**
     * Each call replaces popupWindow, so dismiss() afterwards reaches only the most recent popup.
     */
    public void show(View anchor, final List<String> items, boolean... flags) {
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        int width = popupWidth > 0 ? popupWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        popupWindow = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // An opaque white background is set together with outside-touchable so taps outside close
        // the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before any listener runs; when both listeners are set, both are
                // called, the raw item listener first.
                popupWindow.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
                if (listener != null) {
                    // The title passed on is the string at the tapped position in the same list
                    // shown by the adapter.
                    listener.onClick(items.get(position));
                }
            }
        });
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        // Does nothing if show was never called.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
