package com.renvenix.x431pro.activity.upgrade;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

/** The software upgrade screen (a tab of the main screen): it holds the upgrade list. */
public class UpgradeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(Integer.valueOf(R.string.tab_menu_upgrade), R.layout.activity_upgrade);
        replaceFragment(UpgradeFragmentForPro.class.getName(), getIntent().getExtras(), false);
    }

    @Override
    public void onBackPressed() {
        UpgradeFragmentForPro.backPressed = true;
        super.onBackPressed();
    }
}
