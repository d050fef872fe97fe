/*
 * Shows a diagnosis-report URL as a QR code. The dialog can also open the report in
 * MineModelActivity. Because the only public constructor takes the URL, the layout and buttons are
 * set up before the URL is stored, and onStart encodes the URL into a 300x300 bitmap each time the
 * dialog starts. Button1 cancels the dialog. Button2 launches the report screen and leaves the
 * dialog open.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.mine.WebRemoteDiagReportFragment;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.utils.AppUtils;

/**
 * 诊断报告分享二维码对话框
 */
public final class ReportQrDialog extends BaseDialog {
    private View contentView;
    private ImageView qrImageView;
    private Context context;
    private String url;

    private ReportQrDialog(Context context) {
        super(context);
        this.context = context;
        setCancelable(true);
        contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_layout_report_qr_code, null, false);
        setTitle(R.string.report_info);
        button1.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);
        button2.setText(R.string.view_report);
        // The button roles are set here: button1 is Cancel and button2 is View report.
        button1.setText(R.string.cancel);
        applyButtonBackground(2);
        dismissOnButton2 = false;
        qrImageView = (ImageView) contentView.findViewById(R.id.iv_generated_qr_code);
    }

    public ReportQrDialog(Context context, String url) {
        this(context);
        this.url = url;
    }

    @Override
    public final View createContentView() {
        return contentView;
    }

    @Override
    public final void onClick(View view) {
        // The base handler runs before the switch, for every click.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button1:
                dismiss();
                break;
            case R.id.button2:
                // With no URL, View report does nothing.
                if (this.url == null)
                    return;
                // These extras are passed to MineModelActivity; renaming a key changes what it
                // receives.
                Bundle b = new Bundle();
                b.putString("urlkey", this.url);
                b.putString("title", context.getString(R.string.mine_tv_diagnosis_report));
                b.putString("fragmentName", WebRemoteDiagReportFragment.class.getName());
                Intent it = new Intent(context, MineModelActivity.class);
                it.putExtras(b);
                // The dialog stays open after the activity starts, because dismissOnButton2 is
                // false and this case does not dismiss.
                context.startActivity(it);
                break;
            default:
                break;
        }
    }

    @Override
    protected final void onStart() {
        super.onStart();
        Bitmap bitmap = AppUtils.createQrCode(url, 300, 300);
        // A null bitmap from createQrCode leaves the image view unchanged.
        if (bitmap != null) {
            qrImageView.setImageBitmap(bitmap);
        }
    }
}
