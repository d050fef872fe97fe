/*
 * Shows a TPMS tip screen with a close image and a checkbox, and stores the checkbox state
 * whenever it finishes.
 */
package com.renvenix.x431pro.module.tpms;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import com.artifex.mupdflib.R;
import com.renvenix.common.config.PreferenceHelper;

public class TpmsTipActivity extends Activity {
    private static Runnable finishCallback;

    @Override
    public void finish() {
        // The checkbox state is saved under tpms_no_tip before the one-shot callback runs, and the
        // callback is cleared afterwards so it runs at most once.
        PreferenceHelper.getInstance(this).putBoolean("tpms_no_tip",
                ((CheckBox) findViewById(R.id.checkbox)).isChecked());
        if (finishCallback != null) {
            finishCallback.run();
        }
        finishCallback = null;
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.renvenix.x431.diag.R.layout.activity_tpms_tip);
        findViewById(com.renvenix.x431.diag.R.id.img_close).setOnClickListener(new TipCloseListener(this));
    }

}
