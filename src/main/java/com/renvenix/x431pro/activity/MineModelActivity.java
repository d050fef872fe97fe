/*
 * Hosts one fragment, picked by the launching intent's extras, and sets the screen up for that
 * kind of page. With urlkey, it may show a repair button for the current work order. With
 * ait_web_urlkey, it hides the header and asks for confirmation on back. With web_remote_urlkey,
 * it registers itself as the WebRemoteSession host and shows an IM button with an unread badge.
 * With common_url, it registers as host and hides the header. With no URL key it switches to the
 * named fragment. Key events otherwise go first to a callback registered through setKeyListener.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.im.MessageManager;
import com.renvenix.im.NewIMActivity;
import com.renvenix.im.listener.UnreadCountListener;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.ActivityCallbackHost;
import com.renvenix.x431pro.activity.WebRemote.session.WebRemoteSession;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderState;
import com.renvenix.x431pro.activity.ecology.workOrder.repair.RepairFunctionDialog;
import com.renvenix.x431pro.activity.ecology.workOrder.repair.WorkOrderInfo;
import com.renvenix.x431pro.activity.ecology.workOrder.repair.WorkOrderUploader;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

public class MineModelActivity extends BaseActivity implements View.OnClickListener, ActivityCallbackHost {
    /**
     * Set only on the AIT web path; while true, onKeyDown consumes every key.
     */
    private boolean aitWeb = false;
    private RepairFunctionDialog repairDialog = null;
    /**
     * Set only on the web remote path; onDestroy uses it to clear the WebRemoteSession host.
     */
    private boolean remoteWeb = false;
    TextView remoteMessageTip;
    ConfirmDialog dialog;
    private UnreadCountListener unreadListener;
    private FrameLayout imButton;
    /**
     * Stays null until a fragment registers through setKeyListener; it is asked about keys only
     * when aitWeb is false.
     */
    private ActivityCallbackHost.ActivityCallback keyHandler = null;
    private LinearLayout repairButton;
    private LinearLayout rightButtons;
    /**
     * Taken from WorkOrderState on the urlkey path only; it stays null on other paths, where the
     * repair button is never wired.
     */
    WorkOrderInfo workOrder;

    // Clears the work order's upload flag and uploads it again.
    static void reuploadWorkOrder(MineModelActivity activity) {
        activity.workOrder.setUpload(false);
        new WorkOrderUploader(activity.activityContext).upload(activity.workOrder, new UploadResultCallback(activity));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ecology_activity_main_contaner);
        if (GDApplication.e()) {
            hideNewSessionIcons();
        }
        // Without extras no fragment is added and the title is left unset.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("fragmentName");
            setTitleString(extras.getString("title"));
            if (extras.containsKey("urlkey")) {
                replaceFragment(string, extras, false);
                // The repair buttons are shown only if a current work order exists at launch;
                // otherwise they keep the layout's own visibility.
                this.workOrder = WorkOrderState.getInstance().currentWorkOrder;
                if (this.workOrder != null) {
                    this.rightButtons = (LinearLayout) findViewById(R.id.view_right_btns);
                    this.repairButton = (LinearLayout) findViewById(R.id.btn_repair_function);
                    this.rightButtons.setVisibility(View.VISIBLE);
                    this.repairButton.setOnClickListener(this);
                    return;
                }
                return;
            } else if (extras.containsKey("ait_web_urlkey")) {
                // The AIT address is copied under urlkey, the same key the plain URL path passes
                // to its fragment.
                extras.putString("urlkey", extras.getString("ait_web_urlkey"));
                replaceFragment(string, extras, false);
                hideHeadLayout();
                this.aitWeb = true;
                return;
            } else if (extras.containsKey("web_remote_urlkey")) {
                replaceFragment(string, extras, false);
                hideHeadLayout();
                this.remoteWeb = true;
                WebRemoteSession.instance.hostActivity = this;
                this.imButton = (FrameLayout) findViewById(R.id.btn_open_im);
                this.remoteMessageTip = (TextView) findViewById(R.id.tv_remote_message_tip);
                int visibility;
                // The badge reflects the unread count at creation time; later changes arrive
                // through the listener registered below.
                if (MessageManager.getInstance(this.activityContext).getUnreadCount() > 0) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
                this.remoteMessageTip.setVisibility(visibility);
                this.imButton.setVisibility(View.VISIBLE);
                this.imButton.setOnClickListener(this);
                this.unreadListener = new UnreadBadgeListener(this);
                MessageManager.getInstance(this).addUnreadCountListener(this.unreadListener);
                return;
            } else if (extras.containsKey("common_url")) {
                // This path claims the session host without setting remoteWeb; onDestroy still
                // clears it because it also checks whether the host is this activity.
                WebRemoteSession.instance.hostActivity = this;
                extras.putString("urlkey", extras.getString("common_url"));
                replaceFragment(string, extras, false);
                hideHeadLayout();
                return;
            } else {
                switchFragment(string, null);
                return;
            }
        }
    }

    @Override
    public void setKeyListener(ActivityCallbackHost.ActivityCallback activityCallback) {
        this.keyHandler = activityCallback;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_open_im) {
            startActivity(new Intent(this, NewIMActivity.class));
        } else if (id == R.id.btn_repair_function) {
            // The dialog is built once and reused, and a click while it is showing does nothing.
            if (this.repairDialog == null || !this.repairDialog.isShowing()) {
                if (this.repairDialog == null) {
                    this.repairDialog = new WorkOrderRepairDialog(this, this.activityContext, this.workOrder);
                    this.repairDialog.setShowType(2);
                }
                this.repairDialog.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the host when this activity was opened in web remote mode or is still the
        // registered host.
        if (this.remoteWeb || WebRemoteSession.instance.hostActivity == this) {
            WebRemoteSession.instance.hostActivity = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        int string;
        // In AIT web mode every key is consumed and keyHandler is never consulted. Only the back
        // key (code 4) opens the exit confirmation.
        if (this.aitWeb) {
            if (keyCode == 4) {
                if (this.aitWeb) {
                    string = R.string.ait_exit_web_manger_tip;
                } else {
                    string = R.string.web_exit_web_manger_tip;
                }
                // Any earlier confirmation is dismissed first, so repeated back presses leave just
                // one dialog on screen.
                if (this.dialog != null) {
                    this.dialog.dismiss();
                    this.dialog = null;
                }
                this.dialog = new ConfirmDialog(this.activityContext, this.activityContext.getString(R.string.dialog_title_default), this.activityContext.getString(string), true, (byte) 0);
                this.dialog.setPositiveButton(R.string.yes, false, new ExitConfirmClickListener(this));
                this.dialog.setNegativeButton(R.string.cancel, false, new DismissDialogClickListener(this));
                this.dialog.show();
            }
            return true;
        } else if (this.keyHandler == null || !this.keyHandler.onKeyDown(keyCode, keyEvent)) {
            return super.onKeyDown(keyCode, keyEvent);
        } else {
            return true;
        }
    }
}
