/*
 * Shows a purchase prompt for one of four vehicle software items, each with its own state field
 * and SoftPackage. Each show method forwards to showPurchaseDialog only when its state is 0 or 1,
 * passing type 3, 2, 1 or 0 in turn. The shared ConfirmDialog offers a buy button, or for state 1
 * an order-placed button plus a clickable detail link. The constructor may register a receiver
 * that closes the loading and message dialogs when the home or recent-apps key dismisses system
 * dialogs.
 */
package com.renvenix.x431pro.activity.diagnose.softpurchase;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.module.upgrade.remote.MycarApiClient;
import com.renvenix.x431pro.widget.dialog.CarSystemChooseDialog;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadDialog;

import java.util.List;

public final class SoftPurchaseDialogHelper {
    public ConfirmDialog  messageDialog;

    public String errorMessage;
    /**
     * All four states start at -1. On CarIconFragmentForAll, showPurchaseDialog shows nothing when
     * all four are -1 or all four are 0.
     */
    public int primaryState = -1;
    public int secondaryState = -1;
    public int tertiaryState = -1;
    public int quaternaryState = -1;

    private final int  mode = 1;

    int            pendingState = -1;

    private LoadDialog     waitDialog;
    CarSystemChooseDialog  progressDialog;
    LoadDialog           loadingDialog;


    /**
     * Read from preferences once at construction, so later changes to the stored value are not
     * picked up.
     */
    String    carSerialNo;
    Fragment fragment;
    public Context          context;
    MycarApiClient upgradeApi;

    /**
     * When true, showPurchaseDialog returns before building any dialog.
     */
    public boolean  suppressed;

    List<SoftPackage> softItems;
    SoftPackage extraSoftItem;
    SoftPackage primarySoftItem;
    SoftPackage secondarySoftItem;
    SoftPackage tertiarySoftItem;
    SoftPackage quaternarySoftItem;

    public SoftPurchaseDialogHelper(Context context1, Fragment fragment1, LoadDialog loadingDialog) {
        context = context1;
        fragment = fragment1;
        this.loadingDialog = loadingDialog;
        waitDialog = new LoadDialog(context, false, context.getResources()
                .getString(R.string.caricon_loading));
        upgradeApi = new MycarApiClient(context);
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        carSerialNo = preferenceHelper.getString("carSerialNo");

        // The receiver is registered only when the application asks to listen for the home key.
        if (GDApplication.shouldListenHomeKey()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.registerReceiver(closeDialogReceiver, intentFilter);
        }
    }

    /**
     * Field initializers run before the constructor body, so this receiver already exists when the
     * constructor registers it.
     */
    public BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (reason != null
                        && (reason.equals(SYSTEM_HOME_KEY_LONG) || reason
                        .equals(SYSTEM_HOME_KEY))) {
                    // Each dismiss has its own try block, so a failure closing the loading dialog
                    // does not stop the message dialog from closing.
                    try {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {

                    }

                    try {
                        if (messageDialog != null && messageDialog.isShowing()) {
                            messageDialog.dismiss();
                        }

                    } catch (Exception e) {

                    }
                }
            }
        }
    };


    // 展示第一个车系的购买框
    public final void showPrimaryDialog() {
        // The first item maps to type 3; any state other than 0 or 1 shows nothing.
        if (primaryState == 0 || primaryState == 1) {
            showPurchaseDialog(3, primaryState, primarySoftItem);
        }
    }

    /**
     * 购买信息框
     */
    final void showPurchaseDialog(final int type, final int state, final SoftPackage item) {
        if (suppressed) {
            return;
        }

        if (null == item) {
            return;
        }

        // A mixed set of states such as 0, 1, -1, -1 passes these checks, and only the uniform all
        // -1 and all 0 cases are skipped.
        if (fragment instanceof CarIconFragmentForAll) {
            if (primaryState == 0 && secondaryState == 0 && tertiaryState == 0 && quaternaryState == 0) {
                return;
            }

            if (primaryState == -1 && secondaryState == -1 && tertiaryState == -1 && quaternaryState == -1) {
                return;
            }
        }

        errorMessage = null;
        String message;
        int buttonText;


        // State 0 keeps the buy label and the plain message. State 1 switches to the order-placed
        // label and appends the detail text, which becomes a link below.
        message = context.getString(R.string.did_not_purchase_this_car_software);
        buttonText = R.string.cy_buy;
        if (state == 1) {

            buttonText = R.string.order_placed;
            message = context.getString(R.string.did_not_purchase_this_car_software) + context.getString(R.string.detail_show);
        }
        // The new dialog replaces messageDialog, so closeDialogReceiver can dismiss only the most
        // recent prompt.
        messageDialog = new ConfirmDialog(context,
                context.getString(R.string.common_title_tips),
                message,
                true, (byte) 0);
        messageDialog.setTitleStyle(2);
        // The listener gets this helper plus the state, item and type, so the button's action
        // depends on which of the four items was shown.
        messageDialog.setPositiveButton(buttonText, true,
                new PurchaseButtonListener(this, state, item, type));
        messageDialog.setMessageGravity(1);

        if (state == 1) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(
                    message);
            // The span covers the detail text located by searching the message. For example, with
            // a 20-character base and 4-character detail text, it spans indexes 20 to 24.
            int start = message.indexOf(context
                    .getString(R.string.detail_show));
            spannable.setSpan(new DetailClickSpan(this, item), start,
                    start
                            + context
                            .getString(R.string.detail_show).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageDialog.getMessageView().setText(spannable);
            // Without LinkMovementMethod the click span would not receive taps.
            messageDialog.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
        }

        messageDialog.show();
    }

    // 展示第二个车系的购买框
    public final void showSecondaryDialog() {

        if (secondaryState == 0 || secondaryState == 1) {
            // The second item maps to type 2.
            showPurchaseDialog(2, secondaryState, secondarySoftItem);
        }
    }

    // 展示第三个车系的购买框
    public final void showTertiaryDialog() {

        if (tertiaryState == 0 || tertiaryState == 1) {
            // The third item maps to type 1.
            showPurchaseDialog(1, tertiaryState, tertiarySoftItem);
        }
    }

    // 展示第四个车系的购买框
    public final void showQuaternaryDialog() {
        if (quaternaryState == 0 || quaternaryState == 1) {
            // The fourth item maps to type 0, the lowest of the four.
            showPurchaseDialog(0, quaternaryState, quaternarySoftItem);
        }
    }
}
