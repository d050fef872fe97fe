/*
 * Shows a plain platform dialog for sharing by QR code. Callers set the image background and then
 * report whether generation worked, and the matching layout is shown. The dialog itself does not
 * build a QR code.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvenix.x431.diag.R;

public final class ShareQrDialog extends Dialog {
    private View contentView;
    private LinearLayout successLayout;
    private FrameLayout failedLayout;
    private ImageView qrImageView;

    private Context context;

    public ShareQrDialog(Context context) {
        super(context);
        this.context = context;
        // The theme is applied to the context before inflating, so the layout picks up its styles.
        getContext().setTheme(R.style.dialog_normal);
        setCancelable(true);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_layout_share_by_qr_code, null, false);
        setContentView(contentView);
        successLayout = (LinearLayout) contentView.findViewById(R.id.ll_qr_code_generate_success);
        failedLayout = (FrameLayout) contentView.findViewById(R.id.fl_qr_code_generate_failed);
        qrImageView = (ImageView) contentView.findViewById(R.id.iv_generated_qr_code);
    }

    /**
     * 设置二维码背景图片
     */
    public final void setQrCodeBackground(Drawable drawable) {
        qrImageView.setBackground(drawable);
    }

    /**
     * 设置二维码生成结果
     *
     * @param success 是否生成成功
     */
    public final void setGenerateResult(Boolean success) {
        if (success) {
            successLayout.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
        } else {
            successLayout.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void show() {
        super.show();
    }

}
