/*
 * Final step of registration: shows the three-step progress panel and offers to update now or
 * later. "Update" sends a "show_update" broadcast and closes the screen, while "later" just closes
 * it. When the network is available, a serial number was passed and canAppraise returns true, it
 * shows a loading dialog. It then loads either product types (domestic users) or sale info for
 * that serial, with listeners that receive this activity.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.logic.SerialForwardLogic;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 名称：注册完成页面
 */

public class RegisterFinishActivity extends BaseActivity{
	Button updateButton;
	Button laterButton;
	LinearLayout qrCodeLayout;
	ImageView qrCodeImage;
	TextView serialView;
	String serialNumber;
	
	SerialForwardLogic registerService;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_regit_finish);
		if (GDApplication.shouldHideSessionIcons()) {
			this.hideNewSessionIcons();
		}
		setTitle(R.string.user_guide_register);
		// Shows the three-step progress header and hides the four-step one.
		findViewById(R.id.progressPanelContainer_3steps).setVisibility(View.VISIBLE);
		findViewById(R.id.progressPanelContainer_4steps).setVisibility(View.GONE);
		updateButton = (Button) findViewById(R.id.button_toupdate);
		laterButton = (Button) findViewById(R.id.button_later);
		// Same action as the button_toupdate case in onClick: broadcast, then close.
		updateButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("show_update");
				sendBroadcast(intent);
				finish();
			}
		});
		laterButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		qrCodeLayout = (LinearLayout)findViewById(R.id.ll_qr_code_generate_success);
		qrCodeImage = (ImageView) findViewById(R.id.iv_generated_qr_code);
		serialView = (TextView) findViewById(R.id.tv_serial);
		if (getIntent() != null) {
			// Null when the extra is missing, which the isEmpty check below turns into no request.
			serialNumber = getIntent().getStringExtra("serialNo");
		}
		registerService = new SerialForwardLogic(activityContext);
		// All three conditions must hold; otherwise no loading dialog is shown and nothing is
		// loaded.
		if (NetworkUtils.isNetworkAvailable(activityContext)
				&& !TextUtils.isEmpty(serialNumber)
				&& registerService.canAppraise()) {
			LoadingDialog.showLoading(activityContext);
			// Domestic users load product types without the serial; all others load sale info for
			// the serial.
			if (AppUtils.isDomesticUser(activityContext)) {
				registerService.loadProductTypes(new ProductTypesListener(this));
			} else {
				registerService.loadSaleInfo(serialNumber, new SaleInfoListener(this));
			}
		}
		secondaryCallback = new RegisterFinishSecondaryCallback(this);
		
	}
	
	 
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back closes the screen directly.
    	if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
    		finish();
    		return true;
    	}else{
    		
    	return super.onKeyDown(keyCode, event);
    	}
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_toupdate: 
			// 去升级，发送显示升级的广播
            Intent intent = new Intent("show_update");
            sendBroadcast(intent);
            finish();
			break;
		case R.id.button_later:
			finish();
			break;
		default: 
			break;
		}
	}

}
