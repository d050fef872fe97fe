package com.renvenix.x431pro.common;

/** Keeps the selected menu item and tells the listener of the menu showing it. */
public class ItemSelectNotifier {
    public interface OnItemSelectListener {
        void onItemSelected(int index);
    }

    private OnItemSelectListener listener;
    private int selectedIndex;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.listener = onItemSelectListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        resetLayout();
    }

    public void resetLayout() {
        if (this.listener != null) {
            this.listener.onItemSelected(this.selectedIndex);
        }
    }
}
