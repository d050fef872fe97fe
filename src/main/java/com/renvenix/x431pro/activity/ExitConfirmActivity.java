/*
 * Base for activities that can ask the user to confirm before leaving. Back presses go first to a
 * registered key listener. An unconsumed Back press pops a fragment back stack entry, or else
 * calls confirmExit. confirmExit either shows a dialog naming the screen title or goes straight to
 * exitActivity. exitActivity finishes the activity on its own, or, when hosted in MainActivity,
 * returns to the configured parent activity or to main. Activity results are relayed to a
 * registered callback before the base class handles them.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.golo.callback.GoloActivityHost;
import com.renvenix.x431pro.account.ActivityCallbackHost;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

public abstract class ExitConfirmActivity extends BaseActivity implements ActivityCallbackHost, GoloActivityHost {
    /**
     * Where exitActivity returns when the activity is hosted in MainActivity. Null means
     * AppUtils.returnToMain is used instead.
     */
    protected Class<? extends BaseActivity> parentActivityClass;
    private com.renvenix.x431pro.activity.golo.callback.ActivityCallback goloCallback = null;
    private ActivityCallbackHost.ActivityCallback keyListener = null;

    public final void confirmExit() {
        String title;
        if (hasExitConfirm()) {
            // The screen title fills the exit prompt. A null title is replaced with an empty
            // string, so the formatted message does not show the word null.
            title = updateLeftButtonLayouts();
            if (title == null) {
                title = "";
            }
            ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.baseactivity2_exit, title), (byte) 0);
            confirmDialog.setNegativeButton(R.string.common_cancel, true, null);
            // Only the confirm button leaves through exitActivity; cancel just closes the dialog.
            confirmDialog.setPositiveButton(R.string.common_confirm, true, v -> exitActivity());
            confirmDialog.show();
            return;
        }
        exitActivity();
    }

    public void exitActivity() {
        // Without a MainActivity parent there is no tab host to return to, so the activity simply
        // finishes.
        if (!(getParent() instanceof MainActivity)) {
            finish();
            return;
        }
        if (this.parentActivityClass != null) {
            AppUtils.returnToActivity(this, this.parentActivityClass);
            return;
        }
        AppUtils.returnToMain(this);
    }

    protected abstract boolean hasExitConfirm();

    protected abstract String updateLeftButtonLayouts();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        setTitleString(updateLeftButtonLayouts());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // A key listener that returns true takes the key away from the Back handling below.
        if (this.keyListener != null && this.keyListener.onKeyDown(keyCode, event)) {
            consumed = true;
        }
        if (consumed) {
            return true;
        }
        // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN, so only the press of Back is
        // handled here, not its release.
        if (keyCode == 4 && event.getAction() == 0) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                confirmExit();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void removeCallback(long millisUntilFinished) {
    }

    @Override
    public final void setKeyListener(ActivityCallbackHost.ActivityCallback listener) {
        this.keyListener = listener;
    }

    @Override
    public final void setActivityCallback(com.renvenix.x431pro.activity.golo.callback.ActivityCallback goloCallback) {
        this.goloCallback = goloCallback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The registered callback sees the result before the superclass does, and only when one
        // has been set.
        if (this.goloCallback != null) {
            this.goloCallback.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
