/*
 * Sends a caller either to this repair-info screen or to the general info screen, and hosts the
 * repair-info fragments. startRepairInfo decides with AppUtils mode checks, and onCreate uses the
 * same checks in a fixed priority to pick the first fragment. Fragments register a
 * DiagnoseFragmentListener and an ActivityCallback through the setters, and onKeyDown offers each
 * key to them before doing its own back handling. The "isRepairInfo" preference is set true in
 * onCreate and false in onDestroy.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.ActivityCallbackHost;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseFragmentListener;
import com.renvenix.x431pro.activity.info.callback.RepairInfoListener;
import com.renvenix.x431pro.activity.other.OtherActivityForRed;
import com.renvenix.x431pro.utils.AppUtils;

public class RepairInfoActivity extends BaseActivity implements ActivityCallbackHost, RepairInfoListener{

    private ActivityCallback activityCallback = null;
    private DiagnoseFragmentListener diagnoseListener = null;

    public static void startRepairInfo(Activity activity){
        // A null caller or one that is not a BaseActivity gets no screen at all and no error.
        if(activity == null || !(activity instanceof BaseActivity)){
            return;
        }
        // Any one of the three modes is enough to open this activity, but classic info mode
        // overrides them all: with list mode and classic mode both on, the caller falls through to
        // InfoActivity.
        if((AppUtils.isRepairMenuEnabled() && AppUtils.hasRepairMenu(activity)) || AppUtils.isRepairInfoListMode(activity)
                || AppUtils.isEuroRepairMode(activity)) {
            if (!AppUtils.isClassicInfoMode(activity)) {
                AppUtils.launchActivity(activity, RepairInfoActivity.class);
                return;
            }
        }
        InfoActivity.startInfo(activity);
    }

    @Override
    public final void setKeyListener(ActivityCallback callback) {
        this.activityCallback = callback;

    }
    @Override
    public final void setFragmentListener(DiagnoseFragmentListener listener) {
        this.diagnoseListener = listener;
    }

    @Override
    public final void clearFragmentListener() {
        if(diagnoseListener != null) {
            diagnoseListener = null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_info);
        // Marks the repair info screen as open
        PreferenceHelper.getInstance(activityContext).putBoolean("isRepairInfo", true);
        // Fragments are added only on a fresh start, so a recreated activity does not stack a
        // second copy on top of the restored one.
        if (savedInstanceState == null) {

            Class<?> fragmentClass;
            // The order decides ties: list mode wins over Euro mode, which wins over the repair
            // menu.
            if(AppUtils.isRepairInfoListMode(activityContext)) {
                fragmentClass = RepairInfoFragment.class;
            } else if(AppUtils.isEuroRepairMode(activityContext)) {
                fragmentClass = RepairInfoActivityEuroFragment.class;
            } else if(AppUtils.isRepairMenuEnabled() && AppUtils.hasRepairMenu(activityContext)) {
                fragmentClass = RepairInfoActivityFragment.class;
            } else {
                // When no mode applies, only the Red edition gets a fragment (the list fragment);
                // other editions keep the bare layout.
                if (AppUtils.isRedEdition(activityContext)) {
                    addFragmentWithBundle(RepairInfoFragment.class.getName(), null);
                }
                return;

            }
            addFragmentWithBundle(fragmentClass.getName(), null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferenceHelper.getInstance(activityContext).putBoolean("isRepairInfo", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The diagnose listener is asked first and the activity callback second; whichever returns
        // true consumes the key, and neither is consulted again.
        if (null != diagnoseListener && diagnoseListener.onKeyDown(keyCode, event)) {
            return true;
        }
        if (null != activityCallback && activityCallback.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Back first unwinds fragments added to the back stack, and leaves the screen only
            // when none are left.
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                return true;
            } else {
                if (getParent() != null) {
                    // When hosted inside a parent activity, Red edition opens OtherActivityForRed,
                    // and other editions cast the parent to MainActivity and return home.
                    if (AppUtils.isRedEdition(activityContext)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.putExtras(bundle);
                        intent.setClass(this, OtherActivityForRed.class);
                        startActivity(intent);
                    } else {
                        ((MainActivity) getParent()).returnToHome();
                    }

                } else {
                    // When there is no parent activity, Back simply closes this activity.
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
