package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.widget.AdapterView;

import java.util.List;

/** Picks one of the cars that the scanned codes name. */
public class CarSelectDialog extends PackageSelectDialog {
    public CarSelectDialog(Context context, List<?> items, AdapterView.OnItemClickListener listener) {
        super(context, items, listener);
    }
}
