package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.widget.AdapterView;

import java.util.List;

/** Picks one of the soft packages that an auto-searched VIN matches. */
public class VinChooseDialog extends PackageSelectDialog {
    public VinChooseDialog(Context context, List<?> items, AdapterView.OnItemClickListener listener) {
        super(context, items, listener);
    }
}
