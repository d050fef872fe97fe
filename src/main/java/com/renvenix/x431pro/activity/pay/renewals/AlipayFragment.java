/*
 * Shows an Alipay QR code and total price taken from an order response passed in the fragment's
 * arguments, then lets the user ask the server whether the order has been paid. Either button
 * posts a runnable after three seconds and shows a loading dialog. For request code 9000,
 * doInBackground performs the order query, and onSuccess reads the returned status. The shared
 * cancelled flag records which button was pressed and changes how an unpaid status is handled.
 * Static helpers send the broadcasts and dialogs that the listener classes use.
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
import com.renvenix.x431pro.module.order.bean.OrderResponse;
import com.renvenix.x431pro.utils.qrcode.QrCodeEncoder;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public class AlipayFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Identifies the order-status query in doInBackground and onSuccess. Any other code is passed
     * through to the base class.
     */
    private final int requestCode = 9000;
    private OrderResponse alipayResponse;
    private ImageView qrImageView;
    private TextView priceText;
    private Button cancelButton;
    private Button payedButton;
    boolean fromExpired = false;
    String orderNo;
    private Handler handler = new Handler();
    /**
     * Set to true by the cancel button and false by the paid button. onSuccess reads it to choose
     * between a confirm dialog and a toast or failure dialog.
     */
    private boolean cancelled = false;

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        if (requestCode == this.requestCode) {
            OrderClient client = new OrderClient(mContext);
            // Relies on alipayResponse having been read from the arguments in onActivityCreated.
            // The order number comes from its result data.
            return client.queryOrder(alipayResponse.getResultdata().getOrdersn());
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alipay, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getBundle();
        if (bundle != null) {
            // These keys must match, character for character, the keys the caller used when
            // building the bundle.
            alipayResponse = (OrderResponse) bundle.getSerializable("alipayReponse");
            fromExpired = bundle.getBoolean("isFromExpired");
            orderNo = bundle.getString("orderNO", "");
        }

        // Views are looked up through the activity rather than the inflated fragment view, so they
        // must already be in the activity's view hierarchy when this runs.
        priceText = (TextView) getActivity().findViewById(R.id.tv_payment_price);
        cancelButton = (Button) getActivity().findViewById(R.id.btnCancelPay);
        cancelButton.setOnClickListener(this);
        payedButton = (Button) getActivity().findViewById(R.id.btnPayed);
        payedButton.setOnClickListener(this);
        qrImageView = (ImageView) getActivity().findViewById(R.id.QR_alipay);
        if (alipayResponse != null) {
            // Encodes the response's qrcode string into a 400 by 400 pixel bitmap.
            Bitmap bitmap = QrCodeEncoder.createQrBitmap(400, 400, alipayResponse.getResultdata().getQrcode());
            qrImageView.setImageBitmap(bitmap);
            // Puts the full-width yuan sign U+FFE5 in front of the total price.
            priceText.setText("\uffe5" + alipayResponse.getResultdata().getTotalprice() + "");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPayed:
                cancelled = false;
                // The query is delayed by 3000 ms. The loading dialog stays up until onSuccess or
                // onFailure dismisses it.
                handler.postDelayed(new PayedQueryRunnable(this), 3000);
                LoadingDialog.showLoadingSafe(mContext, mContext.getString(R.string.request_payment_result), true);
                break;
            case R.id.btnCancelPay:
                cancelled = true;
                handler.postDelayed(new CancelPayQueryRunnable(this), 3000);
                LoadingDialog.showLoadingSafe(mContext, mContext.getString(R.string.request_payment_result), true);
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadingDialog.dismissLoading(mContext);
        if (requestCode == this.requestCode) {
            if (result != null) {
                OrderQueryResult res = (OrderQueryResult) result;
                int status = res.getUserOrderDTO().getStatus();
                // Status 1 counts as paid on both paths. After a cancel, any other status opens a
                // dialog: "no" simply closes it, and "yes" runs AlipayTimeoutClickListener.
                if (cancelled) {
                    if (status != 1) {
                        ConfirmDialog dialog = new ConfirmDialog(mContext, R.string.common_title_tips, R.string.order_pay_tips, false);
                        dialog.setPositiveButton(R.string.no, true, null);
                        dialog.setNegativeButton(R.string.yes, true, new AlipayTimeoutClickListener(this));
                        dialog.show();
                    } else {
                        showPayResult(true);
                    }
                } else {
                    // On the paid path, status 0 shows only a toast and leaves the QR code on
                    // screen so the user can try again. Any other non-1 status, such as 2, shows
                    // the failure dialog.
                    if (status != 1) {
                        if (status == 0) {
                            NToast.shortToast(mContext, R.string.order_nonpayment_title);
                        } else {
                            showPayResult(false);
                        }
                    } else {
                        showPayResult(true);
                    }
                }
            }
        }
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        super.onFailure(requestCode, errorCode, result);
        LoadingDialog.dismissLoading(mContext);
        // Every failure shows the failure dialog, whatever the request code was.
        showPayResult(false);
    }

    // Notifies that the payment was refused, depending on whether the subscription has expired or is expiring
    static void sendPayRefusedBroadcast(AlipayFragment fragment, Context context) {
        // If the subscription is expired but this screen was not opened from the expired flow,
        // nothing is broadcast.
        if (AppConfig.isExpired) {
            if (fragment.fromExpired) {
                Intent intent = new Intent("pay_refused_Expired");
                if (null != context) {
                    context.sendBroadcast(intent);
                }
                return;
            }
        } else {
            Intent intent = new Intent("pay_refused_Expiring");
            if (null != context) {
                context.sendBroadcast(intent);
            }
        }
    }

    static void sendPaymentSuccessBroadcast(Context context) {
        // Clears the global expired flag before announcing success.
        AppConfig.isExpired = false;
        Intent intent = new Intent("payment_success");
        if (null != context) {
            context.sendBroadcast(intent);
        }
    }

    static void sendStatusChangeBroadcast(Context context) {
        // The action string must match, exactly as written, what the receivers register for.
        Intent intent = new Intent("payment_studus_change");
        if (null != context) {
            context.sendBroadcast(intent);
        }
    }

    static void showBillInputDialog(AlipayFragment fragment) {
        ConfirmDialog dialog = new ConfirmDialog(fragment.mContext, R.string.common_title_tips, R.string.bill_input_tips, false);
        // The cancel and confirm buttons each get a listener bound to this fragment.
        dialog.setNegativeButton(R.string.bill_input_cancel, true, new BillInputCancelListener(fragment));
        dialog.setPositiveButton(R.string.bill_input_confirm, true, new BillInputConfirmListener(fragment));
        dialog.show();
    }

    private void showPayResult(boolean success) {
        ConfirmDialog dialog = null;
        if (success) {
            dialog = new ConfirmDialog(mContext, R.string.common_title_tips, R.string.pay_success, false);
            // Only a successful result sends the status-change broadcast, and it goes out before
            // the dialog is shown.
            sendStatusChangeBroadcast(mContext);
        } else {
            dialog = new ConfirmDialog(mContext, R.string.common_title_tips, R.string.payment_exception, false);
        }
        // The listener is given the success flag, so the one confirm button can act differently
        // for each outcome.
        dialog.setPositiveButton(R.string.btn_confirm, true, new PayResultClickListener(this, success));
        dialog.show();
    }
}
