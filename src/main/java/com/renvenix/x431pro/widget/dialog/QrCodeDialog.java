/*
 * Shows a QR code dialog configured through public fields. Callers set them before showing, and
 * onStart applies them each time the dialog starts. Either qrContent is encoded into a 300x300
 * bitmap, or qrBitmap is used directly, and qrBitmap wins when both are set. With countDownSeconds
 * above zero, a QrCountDownTimer counts down in a text view. Any handled click stops it, and it
 * closes the dialog when the count reaches zero.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.countdown.CountDownTextHelper;

/**
 * 使用内置二维码生成功能的二维码对话框
 */
public final class QrCodeDialog extends BaseDialog {

    private View contentView;
    private ImageView qrImageView;
    private TextView messageView4;
    private TextView footnoteView;
    private TextView countDownView;
    private CountDownTextHelper countDown;

    Context context;
    public String title;
    public String qrContent;
    public String message;
    public String footnote;
    /**
     * A value of 0 means "unset", so the message keeps its layout color.
     */
    public int textColor;
    public String actionText;
    public View.OnClickListener button1Listener;
    public Bitmap qrBitmap;
    public String negativeText;
    public int contentTextSize;
    /**
     * Zero or less disables the countdown and keeps the countdown view hidden.
     */
    public int countDownSeconds;

    public QrCodeDialog(Context context) {
        super(context);
        this.context = context;
        this.setCancelable(true);
        contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_layout_qr_code_common, null, false);
        button1.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);
        button2.setText(R.string.cancel);
        applyButtonBackground(2);
        // This dialog closes itself from its own onClick on button2.
        dismissOnButton2 = false;
        qrImageView = (ImageView) contentView.findViewById(R.id.iv_generated_qr_code);
        messageView4 = (TextView) contentView.findViewById(R.id.tv1);
        footnoteView = (TextView) contentView.findViewById(R.id.tv2);
        messageView4.setVisibility(View.GONE);
        footnoteView.setVisibility(View.GONE);
        countDownView = (TextView) contentView.findViewById(R.id.tv_count_down);
        countDownView.setVisibility(View.GONE);
        // Clicking the countdown text is routed to onClick, where it only stops the countdown.
        countDownView.setOnClickListener(this);
    }

    @Override
    public final View createContentView() {
        return contentView;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.button1:
                if (button1Listener != null) {
                    button1Listener.onClick(view);
                } else {
                    // When button1 has no listener, this early return skips the countdown stop, so
                    // the timer keeps running.
                    return;
                }
                break;
            case R.id.button2:
                dismiss();
                break;
            case R.id.tv_count_down:
                break;
            default:
                return;
        }
        // 任何按钮操作后停止倒计时
        if (countDownSeconds > 0 && countDown != null) {
            countDownView.setVisibility(View.GONE);
            countDown.cancel();
        }
    }

    @Override
    protected final void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        if (!TextUtils.isEmpty(qrContent)) {
            // This bitmap is overwritten below if qrBitmap is also set. A null result leaves the
            // previous image in place.
            Bitmap bitmap = AppUtils.createQrCode(qrContent, 300, 300);
            if (bitmap != null) {
                qrImageView.setImageBitmap(bitmap);
            }
        }
        if (qrBitmap != null) {
            qrImageView.setImageBitmap(qrBitmap);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            button2.setText(negativeText);
        }
        if (contentTextSize > 0) {
            messageView4.setTextSize(contentTextSize);
        }
        if (!TextUtils.isEmpty(message)) {
            messageView4.setText(message);
            messageView4.setVisibility(View.VISIBLE);
        } else {
            messageView4.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(footnote)) {
            footnoteView.setText(footnote);
            footnoteView.setVisibility(View.VISIBLE);
        } else {
            footnoteView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(actionText)) {
            button1.setVisibility(View.VISIBLE);
            button1.setText(actionText);
        }
        try {
            if (textColor != 0) {
                messageView4.setTextColor(textColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (countDownSeconds > 0) {
            countDownView.setVisibility(View.VISIBLE);
            // A restart of the dialog cancels the old timer first, so only one countdown ever
            // updates the view.
            if (countDown != null) {
                countDown.cancel();
            }
            countDown = new QrCountDownTimer(this, countDownView);
            countDown.start((countDownSeconds));
        }
    }
}
