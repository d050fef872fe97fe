/*
 * Shows an order's details and lets the user get a payment QR code and confirm the order. onCreate
 * reads the price, car name, order number and type from the launching intent and the serial number
 * from preferences, then fills the views. It requests the WeChat QR code at once. Each network
 * step shows the loading dialog first, runs its request on an RxJava io thread and hands the
 * result to a subscriber on the main thread. The static status helpers draw the success or failure
 * state, then post message 2 to the handler created in the constructor.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.framework.common.ActivityStack;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.upgrade.remote.MycarApiClient;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.ProgressRetryDialog;

public class PayOrderActivity extends BaseActivity {
    ImageView alipayCheck;
    TextView alipayText;
    private LinearLayout alipayCheckArea;
    private Button confirmOrderButton;
    private TextView price;
    private String priceText;
    ImageView qrCode;
    private LinearLayout wechatCheckArea;
    ImageView wechatCheck;
    TextView wechatPayText;
    private TextView carSystem;
    private String carName;
    private TextView sn;
    String serialNo;
    private TextView orderNo;
    MycarApiClient orderService;
    ProgressRetryDialog loadingDialog;
    /**
     * Read from the "type" extra; -1 when the intent does not carry it.
     */
    int type;
    /**
     * Order number from the intent; it is sent with every QR request and shown in the order number
     * view.
     */
    String orderSn;
    final Handler handler;
    RelativeLayout statusArea;
    ImageView orderStatus;
    TextView orderStatusText;

    public PayOrderActivity() {
        super();
        // Created in the constructor rather than in onCreate, so the final field is set before any
        // subscriber or status helper posts to it.
        this.handler = new ActivityMessageHandler(this);
    }

    /**
     * Shows the loading dialog, then asks orderService for the WeChat pay QR code of orderSn with
     * the app's pay parameter and "NATIVE" mode. The result is delivered on the main thread to an
     * AlipayQrSubscriber.
     */
    private void updateButtonLayouts() {
        LoadingDialog.showLoadingDelegate(this.activityContext, this.activityContext.getString(com.renvenix.x431.diag.R.string.string_loading));
        this.orderService.getWechatPayQrCode(this.orderSn, ApplicationConfig.getPayParameter(), "NATIVE")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AlipayQrSubscriber(this));
    }

    // Shows the successful purchase state; message 2 follows after a delay.
    static void showBuySuccess(PayOrderActivity activity) {
        activity.orderStatus.setBackgroundResource(com.renvenix.x431.diag.R.drawable.buy_success);
        activity.orderStatusText.setText(com.renvenix.x431.diag.R.string.buy_success);
        // Two seconds (2000 ms) pass between drawing the result and message 2.
        activity.handler.sendEmptyMessageDelayed(2, 2000L);
    }

    // Shows the failed purchase state; message 2 follows after a delay.
    static void showBuyFailure(PayOrderActivity activity) {
        activity.orderStatus.setBackgroundResource(com.renvenix.x431.diag.R.drawable.buy_failure);
        activity.orderStatusText.setText(com.renvenix.x431.diag.R.string.buy_failure);
        activity.handler.sendEmptyMessageDelayed(2, 2000L);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Ids other than the three cases do nothing here beyond the base class handling.
        switch(view.getId()) {
            case com.renvenix.x431.diag.R.id.alipay_check_area: {
                LoadingDialog.showLoadingDelegate(this.activityContext, this.activityContext.getString(com.renvenix.x431.diag.R.string.string_loading));
                // Same pattern as the WeChat request, but it calls getPayQrCode and sends the
                // result to a WechatQrSubscriber.
                this.orderService.getPayQrCode(this.orderSn, ApplicationConfig.getPayParameter(), "NATIVE")
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new WechatQrSubscriber(this));
                return;
            }
            case com.renvenix.x431.diag.R.id.confirm_order: {
                LoadingDialog.showLoadingDelegate(this.activityContext, this.activityContext.getString(com.renvenix.x431.diag.R.string.string_loading));
                // ConfirmOrderSource produces the order status off the main thread, and
                // OrderStatusSubscriber receives it on the main thread.
                io.reactivex.Observable.create(new ConfirmOrderSource(this))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new OrderStatusSubscriber(this));
                return;
            }
            case com.renvenix.x431.diag.R.id.wechat_check_area: {
                // Sends again the same WeChat QR request that onCreate makes on open.
                this.updateButtonLayouts();
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.orderService = new MycarApiClient(this.activityContext);
        // A missing string extra leaves its field null.
        this.priceText = this.getIntent().getStringExtra("price");
        this.carName = this.getIntent().getStringExtra("name");
        this.orderSn = this.getIntent().getStringExtra("orderSn");
        this.type = this.getIntent().getIntExtra("type", -1);
        // Serial number comes from the shared "carSerialNo" preference, not from the intent.
        this.serialNo = PreferenceHelper.getInstance(this.activityContext).getString("carSerialNo");
        this.setContentLayout(Integer.valueOf(com.renvenix.x431.diag.R.string.order_info), com.renvenix.x431.diag.R.layout.layout_soft_order_information, new int[0]);
        this.qrCode = this.findViewById(com.renvenix.x431.diag.R.id.qr_code);
        this.alipayCheck = this.findViewById(com.renvenix.x431.diag.R.id.alipay_check);
        this.wechatCheck = this.findViewById(com.renvenix.x431.diag.R.id.wechat_check);
        this.carSystem = this.findViewById(com.renvenix.x431.diag.R.id.car_system);
        this.carSystem.setText(this.carName);
        this.wechatPayText = this.findViewById(com.renvenix.x431.diag.R.id.payment_type_wechatpay_text);
        this.alipayText = this.findViewById(com.renvenix.x431.diag.R.id.payment_type_alipay_text);
        this.price = this.findViewById(com.renvenix.x431.diag.R.id.price);
        // Builds the display price from the extra, so "99" shows as "¥99"; a missing extra shows
        // "¥null".
        this.price.setText("¥" + this.priceText);
        this.sn = this.findViewById(com.renvenix.x431.diag.R.id.sn);
        this.sn.setText(this.serialNo);
        this.orderNo = this.findViewById(com.renvenix.x431.diag.R.id.order_no);
        this.orderNo.setText(this.orderSn);
        this.wechatCheckArea = this.findViewById(com.renvenix.x431.diag.R.id.wechat_check_area);
        // This activity is the single click listener for both payment areas and the confirm
        // button, and onClick routes by view id.
        this.wechatCheckArea.setOnClickListener(this);
        this.alipayCheckArea = this.findViewById(com.renvenix.x431.diag.R.id.alipay_check_area);
        this.alipayCheckArea.setOnClickListener(this);
        this.confirmOrderButton = this.findViewById(com.renvenix.x431.diag.R.id.confirm_order);
        this.confirmOrderButton.setOnClickListener(this);
        this.statusArea = this.findViewById(com.renvenix.x431.diag.R.id.status_area);
        this.orderStatus = this.findViewById(com.renvenix.x431.diag.R.id.order_status);
        this.orderStatusText = this.findViewById(com.renvenix.x431.diag.R.id.order_status_text);
        // Runs last, after every view is bound, so the first QR request starts only once the
        // layout is in place.
        this.updateButtonLayouts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked for null because the dialog may never have been created.
        if(this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
        // Leaving this page also finishes any SoftPackageDetailActivity still on the activity
        // stack.
        ActivityStack.finishActivities(new Class[]{SoftPackageDetailActivity.class});
    }
}
