/*
 * Shows the dialogs and toasts of a remote diagnosis session on this handler's thread, and reports
 * user choices and timeouts to the subclass through handlerStatue. Numeric messages 0 to 11 and
 * the MSG_ codes pick a dialog, and most user buttons reply with an MSG_ code. Each wait dialog
 * starts a one-minute timer that posts MSG_RETRY_DIALOG, and the retry dialog lets the user exit
 * or wait again. The three timer methods share one Timer and TimerTask, and each cancels the
 * previous one before scheduling, so at most one timeout is pending. Closing all dialogs also
 * cancels that timeout.
 */
package com.renvenix.x431pro.activity.diagnose.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.dialog.MessageDialog;
import com.renvenix.x431pro.widget.dialog.WaitDialog;
import com.mibevik.expedition.pro.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 远程诊断Handler
 *
 */
public abstract class RemoteDiagHandler extends Handler {
    /**
     * Codes 100 to 111 sit above the numeric cases 0 to 11, so the two ranges never collide in
     * handleMessage. MSG_ExitFailConnect, MSG_LaunchDiagnose, MSG_ExitRemoteDiag, MSG_SendStart
     * and MSG_StopSocket have no case there and are only passed to handlerStatue.
     */
    public static final int MSG_ExitFailConnect = 100;//退出远程诊断
    public static final int MSG_LaunchDiagnose = 101;//发送发起诊断
    public static final int MSG_ExitTip = 102;//退出提示
    public static final int MSG_ExitRemoteDiag = 103;//发送退出指令
    public static final int MSG_SendStart = 104;//发送开始指令
    public static final int MSG_CLOSE_DIALOG = 105;//关闭对话框
    public static final int MSG_WAIT_DIALOG = 106;//等待对话框
    public static final int MSG_RETRY_DIALOG = 107;//重试对话框
    public static final int MSG_OVERRECORD = 108;//收发超时
    public static final int MSG_StopSocket = 109;//主动关闭Socket
    public static final int MSG_RETRY_DIALOG_TIP = 110;//重试对话框
    public static final int MSG_RETRY_DIALOG_EXIT = 111;//超时退出

    /**
     * 弹出提示框
     */
    private MessageDialog mDialog = null;
    /**
     * 进度框
     */
    private WaitDialog waitDialog = null;
    private Context mContext;
    /**
     * Only read and written through getStatues and setStatues. handleMessage never consults it.
     */
    private int statues = 0;//状态

    public RemoteDiagHandler(Context context) {
        this.mContext = context;
    }

    /**
     * Receives the MSG_ codes chosen by button presses, by cases 4 and 6, and by the exit timeout.
     * The subclass decides what each one does to the session.
     */
    public abstract void handlerStatue(int status);

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Even cases 0 to 6 show a wait dialog, which also arms the 60-second retry timer. Odd
            // cases 1 to 7, and case 10, show a failure dialog whose confirm reports
            // MSG_ExitFailConnect.
            case 0:
                waitProgressDialog(R.string.dialog_remotediag_handler_00);
                break;
            case 1:
                showFailDialog(R.string.dialog_remotediag_handler_01);
                break;
            case 2:
                waitProgressDialog(R.string.dialog_remotediag_handler_02);
                break;
            case 3:
                showFailDialog(R.string.dialog_remotediag_handler_03);
                break;
            case 4:
                waitProgressDialog(R.string.dialog_remotediag_handler_04);
                // The wait dialog and its timer come first, so the timeout is already armed while
                // the subclass sends the start command.
                handlerStatue(MSG_SendStart);
                break;
            case 5:
                showFailDialog(R.string.dialog_remotediag_handler_05);
                break;
            case 6:
                waitProgressDialog(R.string.dialog_remotediag_handler_06);
                handlerStatue(MSG_LaunchDiagnose);
                break;
            case 7:
                showFailDialog(R.string.dialog_remotediag_handler_07);
                break;
            case 8:
                showStopDialog(R.string.dialog_remotediag_handler_08);
                break;
            case 9:
                showStopDialog(R.string.dialog_remotediag_handler_09);
                break;
            case 10:
                showFailDialog(R.string.dialog_remotediag_handler_0A);
                break;
            case 11:
                NToast.shortToast(mContext, R.string.dialog_remotediag_handler_0B);
                break;
            case MSG_ExitTip:
                showExitDiag(R.string.dialog_remotediag_handler_MSG_ExitTip);
                break;
            case MSG_CLOSE_DIALOG:
                dimissAllDialog();
                break;
            case MSG_WAIT_DIALOG:
                waitProgressDialog(R.string.remotediag_wait_for_other);
                break;
            case MSG_RETRY_DIALOG:
                //弹出重试框
                showRetryDialog(true);
                break;
            case MSG_OVERRECORD:
                // No dialog is shown here. A 90-second timer is started, which later posts
                // MSG_RETRY_DIALOG_TIP.
                timerActionTip(mContext);
                break;
            case MSG_RETRY_DIALOG_TIP:
                showRetryDialog(false);
                break;
            case MSG_RETRY_DIALOG_EXIT:
                handlerStatue(MSG_ExitRemoteDiag);
                break;
        }
    }

    /**
     * 显示退出提示框
     */
    private void showExitDiag(int resId) {
        // Closes any open dialog and cancels the pending timer, so a timeout cannot pop a retry
        // dialog over this prompt.
        dimissAllDialog();
        mDialog = new MessageDialog(mContext, R.string.dialog_remotediag_handler_title, resId, false);
        mDialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerStatue(MSG_ExitRemoteDiag);
            }
        });
        // Cancel has no listener, so the subclass is not told and the session carries on.
        mDialog.setNegativeButton(R.string.btn_canlce, true, null);
        mDialog.show();
    }

    /**
     * 显示提示框
     */
    private void showFailDialog(int resid) {
        dimissAllDialog();
        mDialog = new MessageDialog(mContext, R.string.dialog_remotediag_handler_title, resid, false);
        mDialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handlerStatue(MSG_ExitFailConnect);
            }
        });
        mDialog.show();
    }

    /**
     * 显示停止提示
     */
    private void showStopDialog(int resId) {
        dimissAllDialog();
        mDialog = new MessageDialog(mContext, R.string.dialog_remotediag_handler_title, resId, false);
        mDialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerStatue(MSG_ExitFailConnect);
            }
        });
        mDialog.show();
    }

    /**
     * 显示重试框
     */
    private void showRetryDialog(final boolean isWait) {
        dimissAllDialog();
        // isWait records which timer to restart if the user chooses to wait again. true is passed
        // from MSG_RETRY_DIALOG, false from MSG_RETRY_DIALOG_TIP.
        mDialog = new MessageDialog(mContext, R.string.dialog_remotediag_handler_title, R.string.dialog_long_time_wait_error, false);
        mDialog.setPositiveButton(R.string.btn_exit, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerStatue(MSG_StopSocket);
            }
        });
        mDialog.setNegativeButton(R.string.btn_wait_argin, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NLog.e("Sanda", "------->isWait=" + isWait);
                // For true, a new wait dialog is shown and the 60-second timer is rearmed. For
                // false, only the 90-second timer is restarted, with no dialog.
                if (isWait) {
                    waitProgressDialog(R.string.remotediag_wait_for_other);
                } else {
                    timerActionTip(mContext);
                }
            }
        });
        mDialog.show();
    }

    /**
     * 关闭所有进度条对话框
     */
    public void dimissAllDialog() {
        LoadDialog.dismiss(mContext);
        // A field is cleared only when its dialog is showing. A dialog that exists but is already
        // hidden keeps its reference until it is replaced.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        // Stopping the timer here means any path that closes the dialogs also drops a pending
        // retry or exit timeout.
        timerStop();
    }

    private void waitProgressDialog(int resid) {
        // Only the previous wait dialog is closed, so a message dialog that is already open stays
        // on screen beneath the new one.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        waitDialog = new WaitDialog(mContext, false, R.string.dialog_title_default, resid);
        // The dialog can't be dismissed by touch or back, so it leaves only through
        // dimissAllDialog, a replacement, or the timeout's retry dialog.
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.setCancelable(false);
        waitDialog.show();
        //一分钟后弹出重试框
        timerAction(mContext);
    }

    private Timer timer = null;
    private TimerTask timerTask = null;

    public void timerStop() {
        // Timer.cancel ends that timer's thread and discards its scheduled task. Both fields are
        // nulled so the next schedule starts fresh.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void timerAction(Context context) {
        //先关闭
        timerStop();
        // A new Timer is needed each time because a cancelled Timer cannot schedule again.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's background thread. Sending a message moves the
                // dialog work back onto this handler's thread.
                RemoteDiagHandler.this.sendEmptyMessage(MSG_RETRY_DIALOG);
            }
        };
        timer.schedule(timerTask, 60 * 1000);
    }

    public void timerActionTip(Context context) {
        //先关闭
        timerStop();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                RemoteDiagHandler.this.sendEmptyMessage(MSG_RETRY_DIALOG_TIP);
            }
        };
        // (60 + 30) * 1000 = 90000 ms, which is 90 seconds.
        timer.schedule(timerTask, (60 + 30) * 1000);
    }

    public void timerActionExit(Context context) {
        //先关闭
        timerStop();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Leads to handleMessage calling handlerStatue(MSG_ExitRemoteDiag), the same exit
                // a user confirms in the exit prompt.
                RemoteDiagHandler.this.sendEmptyMessage(MSG_RETRY_DIALOG_EXIT);
            }
        };
        // 15 * 1000 = 15000 ms, which is 15 seconds before the session is told to exit.
        timer.schedule(timerTask, 15 * 1000);
    }

    public int getStatues() {
        return statues;
    }

    public void setStatues(int statues) {
        this.statues = statues;
    }
}
