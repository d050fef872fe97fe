/*
 * Hosts DiagnosticSoftwareClearFragment under a title chosen by build: the one-key clear text by
 * default, or for Matco builds a customization or a hide-or-remove title, depending on whether
 * customization is enabled. The back key either returns to the Matco settings page through the
 * parent MainActivity or calls goBack.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;

/**
 * 诊断软件浏览，可编辑为不可见
 *
 */
public class DiagnosticSoftwareClearActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int titleId = R.string.setting_onekey_clear_txt;
        if(GDApplication.isMatco()){
            titleId = GDApplication.isCustomizationEnabled() ? R.string.matco_software_customization :R.string.matco_hide_or_remove_software;
        }
        setContentLayout(Integer.valueOf(titleId),R.layout.layout_common_fragment,new int[0]);
        // Adds the fragment only on first creation; after a recreation the restored fragment is
        // reused instead of being added twice.
        if (savedInstanceState == null) {
            addFragmentWithBundle(DiagnosticSoftwareClearFragment.class.getName(), null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
        	// Matco builds assume the parent is MainActivity: this activity is destroyed in its
        	// local activity manager, the settings page is shown and the key is consumed.
        	// Otherwise goBack runs, and returning false lets the key continue.
        	if(GDApplication.isMatco()){
        		((MainActivity)(getParent())).getLocalActivityManager().destroyActivity(DiagnosticSoftwareClearActivity.class.getSimpleName(), true);
        		((MainActivity)(getParent())).showActivity(SettingActivityForMacto.class, null);
        		return true;
        	}else{
        		goBack();
        		return false;
        	}
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
