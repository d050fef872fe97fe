/*
 * Hosts QueryRemainingTimeFragment in the common fragment container, passes it the launching
 * intent's extras, and titles the screen with the scan-code string. Back presses are always
 * consumed: ignored while GDApplication.isBusy() is true, otherwise answered with an ExitDialog. A
 * later intent delivered to this instance carries a "code" extra that is forwarded to the shown
 * fragment's showStatus.
 */
package com.renvenix.x431pro.activity.shareMaintenance;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.shareMaintenance.fragment.QueryRemainingTimeFragment;

public class QueryRemainingTimeActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);
        Bundle extras = getIntent().getExtras();
        switchFragment(QueryRemainingTimeFragment.class.getName(), extras);
        setTitle(R.string.scan_code);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the application reports busy, Back is swallowed without showing the dialog.
            if (GDApplication.isBusy()) {
                return true;
            }
            new ExitDialog(this).showDialogWithResult(activityContext, R.string.common_exit_dialog_title,
                    R.string.common_exit_dialog_content, true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "code" extra becomes 0; the status is dropped unless the container currently
        // holds a QueryRemainingTimeFragment.
        int status = intent.getIntExtra("code", 0);
        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.layout_fragment_contanier);
        if (currentFragment != null && currentFragment instanceof QueryRemainingTimeFragment) {
            ((QueryRemainingTimeFragment) currentFragment).showStatus(status);
        }
    }
}
