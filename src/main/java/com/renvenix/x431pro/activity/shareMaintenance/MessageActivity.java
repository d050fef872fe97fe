/*
 * Shows a title and message taken from the launching intent and offers either a single dismiss
 * button or, in exit mode, a pair of buttons that both lead to QueryRemainingTimeActivity.
 * onCreate and onNewIntent both run parseIntent and then updateViews, so a reused instance
 * refreshes its text and buttons from the newest intent. The exitMode field set by parseIntent
 * decides which buttons are visible and also makes the Back key do nothing.
 */
package com.renvenix.x431pro.activity.shareMaintenance;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseOrientationActivity;
import com.renvenix.x431pro.utils.StringUtils;

public class MessageActivity extends BaseOrientationActivity implements View.OnClickListener {
    private TextView titleView, messageView, confirmButton, exitButton, continuePayButton;
    private String title, message;
    private boolean exitMode;

    /**
     * Looks up the views and rebinds the click listeners on every call. When StringUtils.isEmpty
     * reports a title or message as empty, that view keeps the text it already had, so an intent
     * arriving through onNewIntent without a title leaves the previous title showing.
     */
    private void updateViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_message);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        exitButton = (TextView) findViewById(R.id.tv_exit);
        exitButton.setOnClickListener(this);
        continuePayButton = (TextView) findViewById(R.id.tv_continue_pay);
        continuePayButton.setOnClickListener(this);
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!StringUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        // All three visibilities are set on each call so that switching modes through onNewIntent
        // fully replaces the earlier button set: exit mode shows exit and continue-pay, the other
        // mode shows only confirm.
        if (exitMode) {
            confirmButton.setVisibility(View.GONE);
            exitButton.setVisibility(View.VISIBLE);
            continuePayButton.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setVisibility(View.VISIBLE);
            exitButton.setVisibility(View.GONE);
            continuePayButton.setVisibility(View.GONE);
        }
    }

    /**
     * An intent without "isExit" falls back to false, which gives the plain single-button form.
     */
    private void parseIntent(Intent intent) {
        title = intent.getStringExtra("strTitle");
        message = intent.getStringExtra("strMessage");
        exitMode = intent.getBooleanExtra("isExit", false);
        Logger.log("msp", "strTitle: " + title + "  strMessage:  " + message + " isExit: " + exitMode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                finish();
                break;
            case R.id.tv_exit:
                // The exit branch broadcasts the diagnose-exit action with the sound flag off,
                // opens QueryRemainingTimeActivity in a new task, and then closes this screen.
                Intent intent = new Intent("com.renvenix.diagnose.exit");
                //退出诊断时的反馈声音
                intent.putExtra("isNeedPlaySound", false);
                context.sendBroadcast(intent);
                Intent exitIntent = new Intent(context, QueryRemainingTimeActivity.class);
                exitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(exitIntent);
                finish();
                break;
            case R.id.tv_continue_pay:
                // Unlike the exit branch, this start uses no new-task flag and sends no exit
                // broadcast.
                startActivity(new Intent(context, QueryRemainingTimeActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        parseIntent(getIntent());
        updateViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        updateViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In exit mode a Back press is consumed, so the screen can only be left through the exit
        // or continue-pay button; otherwise the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (exitMode){
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
