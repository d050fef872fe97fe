/*
 * Activity that hosts ReportPagersFragment and routes each key press first to an optional
 * registered handler, then to popping the fragment back stack, then to the base class.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.core.KeyEventHost;
import com.renvenix.x431pro.activity.mine.ReportPagersFragment;

/**
 * Shows the report pages and pops the fragment back stack on the back key.
 */
public class ReportsActivityForRed extends BaseActivity implements KeyEventHost {
    /**
     * Null until setKeyEventHandler is called; each call replaces the previous handler rather than
     * chaining to it.
     */
    private KeyEventHandler keyEventHandler = null;
    @Override
    public final void setKeyEventHandler(KeyEventHandler keyEventHandler) {
        this.keyEventHandler = keyEventHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        // Adding the fragment only on a fresh start avoids a duplicate, because a recreated
        // activity restores its fragments from the saved state.
        if (savedInstanceState == null) {
            addFragment(ReportPagersFragment.class.getName(), null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A handler returning true consumes the key, so the back-stack handling below never sees
        // it.
        if (keyEventHandler != null && keyEventHandler.onKeyDown(keyCode, event)) {
            return true;
        }

        // Back key pops the fragment back stack
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With no back stack entries the back key is not consumed here and falls through to
            // super.onKeyDown.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
