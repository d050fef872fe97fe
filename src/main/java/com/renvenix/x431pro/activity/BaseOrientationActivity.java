/*
 * Base activity that applies a stored screen orientation at creation, adds itself to an activity
 * stack, and lets Back pop fragments before the default key handling runs. onCreate chooses the
 * orientation before calling super.onCreate, then gets the shared request manager. onFailure turns
 * some error codes into toast messages. onSuccess does nothing and doInBackground returns null, so
 * a subclass that issues requests overrides them.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.core.network.async.AsyncRequestListener;
import com.renvenix.core.network.async.AsyncRequestManager;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.framework.common.ActivityStack;

public class BaseOrientationActivity extends Activity implements AsyncRequestListener {
    protected Context context;
    private final String className = BaseOrientationActivity.class.getSimpleName();
    private AsyncRequestManager loader;

    @Override // android.app.Activity, android.view.Window.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN. The key is consumed only when
        // the fragment back stack holds at least one entry, so with an empty stack Back reaches
        // the default handling.
        if (keyCode == 4 && event.getAction() == 0 && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override // com.renvenix.core.network.async.AsyncRequestListener
    public void onSuccess(int requestCode, Object result) {
    }

    @Override // com.renvenix.core.network.async.AsyncRequestListener
    public void onFailure(int requestCode, int errorCode, Object message) {
        // -999 and -200 share the network-error message and -400 shows the unavailable message.
        // Any other code is ignored without feedback.
        switch (errorCode) {
            case -999:
            case -200:
                ToastUtils.show(this.context, R.string.common_network_error);
                return;
            case -400:
                ToastUtils.show(this.context, R.string.common_network_unavailable);
                return;
            default:
                return;
        }
    }

    @Override // com.renvenix.core.network.async.AsyncRequestListener
    public Object doInBackground(int requestCode) throws RequestException {
        return null;
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        // context is assigned first so that onFailure's toasts and the request manager below get a
        // non-null context.
        this.context = this;
        ActivityStack.addActivity(this);
        // Apply the stored orientation preference before the activity is created
        if (PreferenceHelper.getInstance(this).getBoolean("is_screen_switch", false)) {
            // With the switch preference on, a stored 0 gives landscape (0) and 1 gives portrait
            // (1). Anything else, including the default 2 when nothing is stored, gives sensor
            // orientation (4).
            if (PreferenceHelper.getInstance(this).getInt("Orientation", 2) == 0) {
                setRequestedOrientation(0);
            } else if (PreferenceHelper.getInstance(this).getInt("Orientation", 2) != 1) {
                setRequestedOrientation(4);
            } else {
                setRequestedOrientation(1);
            }
        } else if (!PreferenceHelper.getInstance(this).getString("default_screen_orientation", "landscape").equalsIgnoreCase("portrait")) {
            setRequestedOrientation(0);
        } else {
            setRequestedOrientation(1);
        }
        super.onCreate(savedInstanceState);
        this.loader = AsyncRequestManager.getInstance(this.context);
    }
}
