/*
 * Shows a software order's price and serial number with a payment QR code, and lets the user
 * confirm payment. onCreate reads the order extras, binds the views and at once requests the first
 * QR code. The check areas switch between the two QR requests, whose results go to
 * PayChannelOneObserver and PayChannelTwoObserver. The confirm button runs an order query observed
 * by OrderQueryObserver. Package-private fields are shared with those observers and with
 * SoftPayHandler, which receives the delayed messages from showBuySuccess and showBuyFailure.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.config.ApplicationConfig;
import com.renvenix.golo3.util.DisplayUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.upgrade.remote.MycarApiClient;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

public class SoftPayActivity extends BaseActivity {

	MycarApiClient paymentModel;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Each request case shows the loading dialog before subscribing. The work runs on the io
		// scheduler and results arrive on the main thread, where the observers can update views.
		switch (v.getId()) {
		case R.id.alipay_check_area:
			LoadingDialog.showLoadingDelegate(activityContext,
					activityContext.getString(R.string.string_loading));

			paymentModel
					.getWechatPayQrCode(orderSn, ApplicationConfig.getPayParameter(), "NATIVE")
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new PayChannelTwoObserver(this));
			return;
		case R.id.confirm_order :
	          LoadingDialog.showLoadingDelegate(activityContext, activityContext.getString(R.string.string_loading));
	          io.reactivex.Observable.create(new OrderQuerySource(this)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new OrderQueryObserver(this));

	          return;

		// Repeats the request made in onCreate, which reloads the first QR code.
		case R.id.wechat_check_area:
			updateButtonLayouts();
			return;
		}

	}

	String orderSn;
	String serialNumber;
	private RelativeLayout qrArea;
	 TextView orderStatusText;
	private Button confirmOrderButton;
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The margins depend on orientation, so they are recomputed on every configuration change.
		updateLeftButtonLayouts();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.paymentModel = new MycarApiClient(activityContext);
		// The price and order number are read before the views are bound. orderSn is passed to
		// both QR requests.
		orderPrice = getIntent().getStringExtra("price");
		orderSn = getIntent().getStringExtra("orderSn");
		serialNumber = getIntent().getStringExtra("sn");
	    setContentLayout(Integer.valueOf(R.string.soft_buy), R.layout.layout_soft_buy, new int[0]);
	 
	    this.qrCodeImage = ((ImageView)findViewById(R.id.qr_code));
	    this.alipayCheck = ((ImageView)findViewById(R.id.alipay_check));
	    this.wechatCheck = ((ImageView)findViewById(R.id.wechat_check));
	    this.carSystem = ((TextView)findViewById(R.id.car_system));
	    this.wechatPayText = ((TextView)findViewById(R.id.payment_type_wechatpay_text));
	    this.alipayPayText = ((TextView)findViewById(R.id.payment_type_alipay_text));
	    this.price = ((TextView)findViewById(R.id.price));
	    this.price.setText("\u00a5"+this.orderPrice);
        this.serialText = ((TextView)findViewById(R.id.sn));
        this.serialText.setText(this.serialNumber);
	    this.wechatCheckArea = ((LinearLayout)findViewById(R.id.wechat_check_area));
	    this.wechatCheckArea.setOnClickListener(this);
	    this.alipayCheckArea = ((LinearLayout)findViewById(R.id.alipay_check_area));
	    this.alipayCheckArea.setOnClickListener(this);
	    this.confirmOrderButton = (Button)findViewById(R.id.confirm_order);
	    this.confirmOrderButton.setOnClickListener(this);
	    this.statusArea = ((RelativeLayout)findViewById(R.id.status_area));
	    this.qrArea = ((RelativeLayout)findViewById(R.id.qr_area));
	    this.checkArea = ((LinearLayout)findViewById(R.id.check_area));
	 
	    this.orderStatusImage = ((ImageView)findViewById(R.id.order_status));
	    this.orderStatusText = ((TextView)findViewById(R.id.order_status_text));
	    // This needs paymentModel and orderSn set above, because it starts the first QR request.
	    updateButtonLayouts();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume runs after onCreate, so qrArea and checkArea are already bound when their
		// margins are set.
		updateLeftButtonLayouts();
	}
	
	/**
	 * Shows the loading dialog and requests the order's QR code with type NATIVE.
	 * PayChannelOneObserver receives the result on the main thread.
	 */
	private void updateButtonLayouts() {
		LoadingDialog.showLoadingDelegate(activityContext,
				activityContext.getString(R.string.string_loading));
		paymentModel
				.getPayQrCode(orderSn, ApplicationConfig.getPayParameter(), "NATIVE")
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new PayChannelOneObserver(this));
	}

	/**
	 * Message 1 reaches SoftPayHandler after 2000 ms. It hides the status area and may close the
	 * screen.
	 */
	static void showBuySuccess(SoftPayActivity activity) {
		activity.orderStatusImage.setBackgroundResource(R.drawable.buy_success);
		activity.orderStatusText.setText(R.string.buy_success);
		activity.statusHandler.sendEmptyMessageDelayed(1, 2000L);
	}

	/**
	 * Message 2 only hides the status area, 2000 ms later.
	 */
	static void showBuyFailure(SoftPayActivity activity) {
		activity.orderStatusImage.setBackgroundResource(R.drawable.buy_failure);
		activity.orderStatusText.setText(R.string.buy_failure);
		activity.statusHandler.sendEmptyMessageDelayed(2, 2000L);
	}
	
	  ImageView qrCodeImage;
	  ImageView alipayCheck;
	  TextView wechatPayText;
	  TextView alipayPayText;
	  ImageView wechatCheck;
	  /**
	   * Created during construction with no Looper given, so it is bound to the constructing
	   * thread's looper, the main thread. Its messages act on this activity's fields.
	   */
	  final Handler statusHandler = new SoftPayHandler(this);

	 RelativeLayout statusArea;
	  ImageView orderStatusImage;
      private TextView serialText;
	  private LinearLayout wechatCheckArea;
	  private LinearLayout alipayCheckArea;
	  private TextView carSystem;
	  private TextView price;
	  private LinearLayout checkArea;
	private String orderPrice;
	
	

	private void updateLeftButtonLayouts() {
		// base is the bottom-menu height in pixels. In landscape 30 is subtracted, so a base of
		// 120 becomes 90.
		int base = DisplayUtils.toPixels(NetworkUtils.getDimension(activityContext, R.dimen.home_page_bottom_menu_height_item));
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			base -= 30;
		// -2 is WRAP_CONTENT and gravity 1 is Gravity.CENTER_HORIZONTAL. The QR area takes base as
		// its top margin.
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(-2, -2);
		lps.gravity = 1;
		lps.setMargins(0, base, 0, 0);
		qrArea.setLayoutParams(lps);
		LinearLayout.LayoutParams ls = new LinearLayout.LayoutParams(-2, -2);
		ls.gravity = 1;
		// The check area takes the car-icon margin on top and base below, so both areas shift
		// together when the orientation changes.
		ls.setMargins(0, DisplayUtils.toPixels(NetworkUtils.getDimension(activityContext, R.dimen.caricon_carname_margin_bottom)), 0, base);
		checkArea.setLayoutParams(ls);
	
	}
}
