package com.renvenix.x431pro.utils;

import android.content.Context;

import com.renvenix.common.config.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/** The ADAS file names that may stand on the device: one per serial number of the car and the heavy-duty connector. */
final class AdasFileIndex {
    private final Context context;

    private AdasFileIndex(Context context) {
        this.context = context;
    }

    static AdasFileIndex getInstance(Context context) {
        return new AdasFileIndex(context.getApplicationContext());
    }

    /** A new list each call: AdasManager takes names off it. */
    List<String> getNames() {
        List<String> names = new ArrayList<String>();
        PreferenceHelper preferences = PreferenceHelper.getInstance(context);
        for (String key : new String[]{"serialNo", "carSerialNo", "heavydutySerialNo"}) {
            String name = preferences.getString(key);
            if (name != null && !name.isEmpty() && !names.contains(name)) {
                names.add(name);
            }
        }
        return names;
    }
}
