/*
 * Shows a WeChat pay QR code and the price, both taken from the pay URL response in the bundle,
 * and lets the user ask for the payment result. The cancel and paid buttons each post a runnable
 * after 3 seconds and show a loading dialog. isCancelled records which button was pressed, so
 * onSuccess reads the result of query 9000 differently for each. Status 1 counts as paid and shows
 * a success dialog that also broadcasts payment_studus_change. Other statuses lead to a prompt, a
 * toast or a failure dialog. Static helpers send the pay-related broadcasts and build the
 * bill-input dialog for the listener classes.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.module.order.action.OrderClient;
import com.renvenix.x431pro.module.order.bean.OrderQueryResult;
import com.renvenix.x431pro.module.order.bean.PayUrlResponse;
import com.renvenix.x431pro.utils.qrcode.QrCodeEncoder;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * Shows the WeChat pay QR code and queries the payment result.
 */
public class WechatpayFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set from the bundle in onActivityCreated. Both the QR drawing and the 9000 query read its
     * result data, so it must be present before either runs.
     */
    private PayUrlResponse wechatpayResponse;
    /** 微信支付的二维码 */
    private ImageView qrImageView;
    private TextView priceText;
    private Button cancelButton;
    private Button payedButton;

    /**
     * This code ties the background order query in doInBackground to its result branch in
     * onSuccess.
     */
    private final int payRequestCode = 9000;
    String orderNo;
    boolean isFromExpired = false;
    /**
     * Bound to the looper of the thread that creates the fragment, so the runnables posted in
     * onClick run on that thread.
     */
    private Handler handler = new Handler();
    /** Whether the result query was started from the cancel button. */
    private boolean isCancelled = false;

    /**
     * Sends pay_refused_Expired only when the app is expired and the payment came from the expired
     * flow, and sends pay_refused_Expiring whenever the app is not expired. An expired app outside
     * the expired flow sends nothing. A null context suppresses either broadcast.
     */
    static void sendPayRefusedBroadcast(WechatpayFragment fragment, Context context) {
        if (AppConfig.isExpired) {
            if (fragment.isFromExpired) {
                Intent intent = new Intent("pay_refused_Expired");
                if (context != null) {
                    context.sendBroadcast(intent);
                }
                return;
            }
        } else {
            Intent intent = new Intent("pay_refused_Expiring");
            if (context != null) {
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * A success also broadcasts payment_studus_change before the dialog is shown. Both outcomes
     * pass isSuccess to PayResultConfirmListener, which handles the confirm button.
     */
    private void showPayResult(boolean isSuccess) {
        ConfirmDialog dialog;
        if (isSuccess) {
            dialog = new ConfirmDialog(mContext, R.string.common_title_tips, R.string.pay_success, false);
            sendPaymentStatusChange(mContext);
        } else {
            dialog = new ConfirmDialog(mContext, R.string.common_title_tips, R.string.payment_exception, false);
        }
        dialog.setPositiveButton(R.string.btn_confirm, true, new PayResultConfirmListener(this, isSuccess));
        dialog.show();
    }

    static void sendPaymentSuccess(Context context) {
        // The flag is cleared before the null check, so it changes even when no broadcast can be
        // sent.
        AppConfig.isExpired = false;
        Intent intent = new Intent("payment_success");
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    static void sendPaymentStatusChange(Context context) {
        Intent intent = new Intent("payment_studus_change");
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    /**
     * The negative and positive buttons go to BillInputCancelListener and
     * BillInputConfirmListener, both bound to the same fragment.
     */
    static void showBillInputDialog(WechatpayFragment fragment) {
        ConfirmDialog dialog = new ConfirmDialog(fragment.mContext, R.string.common_title_tips, R.string.bill_input_tips, false);
        dialog.setNegativeButton(R.string.bill_input_cancel, true, new BillInputCancelListener(fragment));
        dialog.setPositiveButton(R.string.bill_input_confirm, true, new BillInputConfirmListener(fragment));
        dialog.show();
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case payRequestCode:
                // Queries the order by the out-trade number from wechatpayResponse. Any other
                // request code is handed to the base class.
                return new OrderClient(mContext).queryOrderByOutTradeNo(wechatpayResponse.getResultdata().getOutTradeNo());
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getBundle();
        if (bundle != null) {
            wechatpayResponse = (PayUrlResponse) bundle.getSerializable("wechatpayReponse");
            isFromExpired = bundle.getBoolean("isFromExpired");
            // orderNo falls back to an empty string when the bundle has no orderNO.
            orderNo = bundle.getString("orderNO", "");
        }
        // The views are looked up through the hosting activity rather than through the fragment's
        // own view.
        qrImageView = (ImageView) getActivity().findViewById(R.id.QR_wechatpay);
        priceText = (TextView) getActivity().findViewById(R.id.tv_payment_price);
        cancelButton = (Button) getActivity().findViewById(R.id.btnCancelPay);
        cancelButton.setOnClickListener(this);
        payedButton = (Button) getActivity().findViewById(R.id.btnPayed);
        payedButton.setOnClickListener(this);
        if (wechatpayResponse != null) {
            // The QR bitmap is 400 by 400 and encodes the code URL. Without a response, neither
            // the image nor the price is set.
            Bitmap map = QrCodeEncoder.createQrBitmap(400, 400, wechatpayResponse.getResultdata().getCodeurl());
            qrImageView.setImageBitmap(map);
            // The price gets a yuan sign in front of the String.valueOf text, with no further
            // formatting.
            priceText.setText("￥" + String.valueOf(wechatpayResponse.getResultdata().getPrice()));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tap posts another delayed runnable, so isCancelled holds the choice of the latest
        // tap when the result arrives.
        if (id == R.id.btnCancelPay) {
            isCancelled = true;
            handler.postDelayed(new VinCallback(this), 3000);
            LoadingDialog.showLoadingSafe(mContext, mContext.getString(R.string.request_payment_result), true);
        } else if (id == R.id.btnPayed) {
            isCancelled = false;
            handler.postDelayed(new TimeoutHandler(this), 3000);
            LoadingDialog.showLoadingSafe(mContext, mContext.getString(R.string.request_payment_result), true);
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wechatpay, container, false);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Any failed request, whatever its code, dismisses the loading dialog and shows the
        // payment-exception dialog.
        super.onFailure(requestCode, state, result);
        LoadingDialog.dismissLoading(mContext);
        showPayResult(false);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The loading dialog is dismissed first, for every request code.
        LoadingDialog.dismissLoading(mContext);
        switch (requestCode) {
            case payRequestCode:
                // A null result shows nothing. A non-null result must carry a user order, because
                // its status is read directly.
                if (result != null) {
                    OrderQueryResult qResult = (OrderQueryResult) result;
                    int status = qResult.getUserOrderDTO().getStatus();
                    if (isCancelled){
                        // After cancel, any status other than 1 asks whether to continue. The
                        // yes-labelled button opens the timeout notice through
                        // TimeoutClickListener, and the no-labelled one has no listener.
                        if (status != 1){
                            ConfirmDialog dialog = new ConfirmDialog(mContext, R.string.common_title_tips,
                                    R.string.order_pay_tips, false);
                            dialog.setPositiveButton(R.string.no, true, null);
                            dialog.setNegativeButton(R.string.yes, true, new TimeoutClickListener(this));
                            dialog.show();
                        } else {
                            showPayResult(true);
                        }
                    } else {
                        // From the paid button, status 1 shows success, status 0 only shows a
                        // short unpaid toast, and any other value shows the failure dialog.
                        if (status == 1) {
                            showPayResult(true);
                        } else if (status == 0) {
                            NToast.shortToast(mContext, R.string.order_nonpayment_title);
                        } else {
                            showPayResult(false);
                        }
                    }
                }
            // The 9000 case has no break and falls into default, which only breaks, so the base
            // onSuccess runs after every code.
            default:
                break;
        }
        super.onSuccess(requestCode, result);
    }

}
