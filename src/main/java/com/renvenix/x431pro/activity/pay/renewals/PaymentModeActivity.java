/*
 * Shows the payment-mode screen. On first creation only, onCreate places a PaymentModeFragment,
 * built from the launching intent's extras, into the fragment container, and it wires the back
 * button. Key events and activity results go first to an ActivityCallback, which fragments
 * register and remove by callback id; the activity handles them itself only when no callback is
 * set. Leaving the screen goes through a confirm dialog. Declining payment sends one of two
 * broadcasts, chosen by the global AppConfig.isExpired flag and by whether the screen was opened
 * from the expired entry.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.golo.callback.ActivityCallback;
import com.renvenix.x431pro.activity.golo.callback.GoloActivityHost;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.framework.common.ActivityStack;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

public class PaymentModeActivity extends FragmentActivity implements GoloActivityHost{
    /**
     * Set to this activity at the very start of onCreate, so dialogs, toasts and broadcasts below
     * all use the activity as their context.
     */
    Context context;
    private ImageView backButton;
    String orderSn;

    /**
     * Holds at most one callback: setActivityCallback replaces any earlier one, and removeCallback
     * clears it only on an id match.
     */
    private ActivityCallback payHandler = null;
    boolean isFromExpired = false;

    // 通知支付被拒绝：已过期时只在从过期入口进入时发送，否则发送即将过期的广播
    static void sendPayRefusedBroadcast(PaymentModeActivity activity, Context context) {
        if (AppConfig.isExpired) {
            if (activity.isFromExpired) {
                Intent intent = new Intent("pay_refused_Expired");
                if (context != null) {
                    context.sendBroadcast(intent);
                }
            }
        } else {
            Intent intent = new Intent("pay_refused_Expiring");
            if (context != null) {
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Only asks for confirmation; the activity is not finished here.
     */
    final void goBack() {
        showExitTips();
    }

    /**
     * Only sends the refusal broadcast; closing the screen is left to the caller.
     */
    final void cancelOrder(Context context) {
        sendPayRefusedBroadcast(this, context);
    }

    /**
     * The "no" answer sits on the positive button with no listener, so it just dismisses. The
     * "yes" answer sits on the negative button and runs PaymentTimeoutClickListener for this
     * activity.
     */
    public final void showExitTips() {
        ConfirmDialog dialog = new ConfirmDialog(context,
                R.string.common_title_tips, R.string.order_pay_tips, false);
        dialog.setPositiveButton(R.string.no, true, null);
        dialog.setNegativeButton(R.string.yes, true,
                new PaymentTimeoutClickListener(PaymentModeActivity.this));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = this;
        ActivityStack.addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_mode);
        // Skipped when restoring, because the framework re-adds the saved fragment itself; adding
        // it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Bundle bundle = null;
            if (null != intent) {
                bundle = intent.getExtras();
                // The same extras bundle becomes the fragment's arguments, so isFromExpired and
                // OrderSN also reach PaymentModeFragment. OrderSN falls back to "" when absent.
                isFromExpired = bundle.getBoolean("isFromExpired");
                orderSn = bundle.getString("OrderSN", "");
            }
            // The class name serves both to instantiate the fragment and as its tag.
            String className = PaymentModeFragment.class.getName();
            Fragment mFragment = Fragment.instantiate(context, className, bundle);
            getFragmentManager().beginTransaction()
                    .add(R.id.layout_fragment_contanier, mFragment, className)
                    .commit();
        }
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new PaymentModeBackListener(PaymentModeActivity.this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A registered callback gets the first chance at every key, and a true return consumes it
        // here.
        if (payHandler != null && payHandler.onKeyDown(event)) {
            return true;
        }
        // On back press-down, a pushed fragment such as the product detail page is popped first.
        // The exit dialog appears only when the back stack is empty, and both paths consume the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
            } else {
                showExitTips();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void setActivityCallback(ActivityCallback callback) {
        payHandler = callback;
    }

    @Override
    public final void removeCallback(long taskId) {
        // Matching on the id keeps a late remove from an earlier task from clearing a newer
        // callback.
        if (payHandler != null && payHandler.getCallbackId() == taskId) {
            payHandler = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With a callback registered, it receives the whole result and none of the handling below
        // runs.
        if (payHandler != null) {
            payHandler.onActivityResult(requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is handled here. pay_result is compared case-insensitively, and a
        // value other than success, fail or cancel produces nothing.
        if (requestCode == 10) {
            if (data != null && context != null) {
                String returnedData = data.getExtras().getString("pay_result");
                if (returnedData.equalsIgnoreCase("success")) {
                    NToast.longToast(context, R.string.pay_success);
                    Intent intent = new Intent("payment_studus_change");
                    if (context != null) {
                        context.sendBroadcast(intent);
                    }
                    // Success clears the expired flag after the status-change broadcast and before
                    // payment_success. It then asks about entering bill information: cancel goes
                    // to PaymentModeCloseListener, and confirm goes to
                    // PaymentModeBillInfoListener.
                    AppConfig.isExpired = false;
                    intent = new Intent("payment_success");
                    if (context != null) {
                        context.sendBroadcast(intent);
                    }
                    ConfirmDialog dialog = new ConfirmDialog(context, R.string.common_title_tips, R.string.bill_input_tips, false);
                    dialog.setNegativeButton(R.string.bill_input_cancel, true, new PaymentModeCloseListener(PaymentModeActivity.this));
                    dialog.setPositiveButton(R.string.bill_input_confirm, true, new PaymentModeBillInfoListener(PaymentModeActivity.this));
                    dialog.show();
                } else if (returnedData.equalsIgnoreCase("fail")) {
                    NToast.longToast(context, R.string.pay_failed);
                } else if (returnedData.equalsIgnoreCase("cancel")) {
                    NToast.longToast(context, R.string.pay_cancal);
                }
            }
        }
    }
}
