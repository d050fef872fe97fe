/*
 * Builds a form in code with four single-line fields and a confirm button. Confirm first loads the
 * stored shop info of the serial number kept in preferences, writes the four fields into it and
 * saves it, so the shop's other details stay as they were. If loading fails, a blank ShopInfo is
 * filled instead. The screen closes after saving.
 */
package com.renvenix.x431pro.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.manager.ShopInfoManager;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.module.shop.model.ShopInfo;

/** Enters the shop's province, city, district and street, kept with the shop info of this serial number. */
public class SeleteAddressActivity extends Activity implements View.OnClickListener, ActionCallback {
	/**
	 * The index order is fixed and save relies on it: 0 province, 1 city, 2 district, 3 street
	 * address.
	 */
	private final EditText[] fields = new EditText[4];
	private ShopInfoManager shopInfoManager;
	private String serialNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < fields.length; i++) {
			fields[i] = new EditText(this);
			fields[i].setSingleLine(true);
			layout.addView(fields[i]);
		}
		// Only the street field gets a hint.
		fields[3].setHint(R.string.diagnose_report_address);
		Button confirm = new Button(this);
		confirm.setText(R.string.common_confirm);
		confirm.setOnClickListener(this);
		layout.addView(confirm);
		setContentView(layout);
		serialNo = PreferenceHelper.getInstance(this).getString("serialNo");
		shopInfoManager = new ShopInfoManager(this);
	}

	@Override
	public void onClick(View view) {
		shopInfoManager.loadShopInfo(serialNo, this);
	}

	@Override
	public void onSuccess(Bundle data) {
		// On success the loaded record comes under the key "shopInfo".
		save((ShopInfo) data.getSerializable("shopInfo"));
	}

	@Override
	public void onFailure(int code) {
		// A failed load still saves, starting from an empty record, so only the four address
		// values are stored.
		save(new ShopInfo());
	}

	private void save(ShopInfo shopInfo) {
		shopInfo.setProvince(fields[0].getText().toString());
		shopInfo.setCity(fields[1].getText().toString());
		shopInfo.setDistrict(fields[2].getText().toString());
		shopInfo.setCompany_address(fields[3].getText().toString());
		shopInfoManager.saveShopInfo(serialNo, shopInfo);
		finish();
	}
}
