package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.widget.AdapterView;

import java.util.List;

/** Picks one of the soft packages that a VIN matches. */
public class SoftSelectDialog extends PackageSelectDialog {
    public SoftSelectDialog(Context context, List<?> items, AdapterView.OnItemClickListener listener) {
        super(context, items, listener);
    }
}
