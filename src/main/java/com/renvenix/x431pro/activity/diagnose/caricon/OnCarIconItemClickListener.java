package com.renvenix.x431pro.activity.diagnose.caricon;

import android.widget.AdapterView;

/** Tap and long press on a car icon of the grid. */
public interface OnCarIconItemClickListener extends AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
}
