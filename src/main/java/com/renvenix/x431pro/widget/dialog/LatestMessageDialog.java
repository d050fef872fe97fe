/*
 * Shows a titled message popup whose detail line reacts to taps; subclasses decide what a tap does
 * by implementing onDetailClicked. The constructor inflates the layout, finds both text views,
 * wires the detail listener and fixes the window size. After that, callers only pass a title to
 * showMessage, which sets it and shows the dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431.diag.R;

public abstract class LatestMessageDialog extends Dialog {

    private Context context;
    private TextView titleView;
    private TextView detailView;

    public LatestMessageDialog(Context context) {
        super(context);
        this.context = context;
        Logger.log("LatestMsg", "LatestMessageDialog.init enter.");
        getContext().setTheme(
                android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        super.setContentView(R.layout.layout_latest_message);
        titleView = (TextView) findViewById(R.id.message_title);
        detailView = (TextView) findViewById(R.id.message_detail);
        detailView.setOnClickListener(new LatestMessageClickListener(this));
        Window window = getWindow();
        // getDimension returns pixels as a float and the casts truncate, so a value of 720.5 px
        // becomes a 720 px window side.
        window.setLayout((int) this.context.getResources().getDimension(R.dimen.dp_480),
                (int) this.context.getResources().getDimension(R.dimen.dp_380));

    }

    public abstract void onDetailClicked();

    /**
     * The title is set on every call before showing, so one instance can be reused for different
     * messages.
     */
    public final void showMessage(String messageTitle) {
        Logger.log("LatestMsg", "LatestMessageDialog.show enter.messageTitle=" + messageTitle);
        titleView.setText(messageTitle);
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.log("LatestMsg", "LatestMessageDialog.onCreate enter.");
        super.onCreate(savedInstanceState);
    }
}
