/*
 * Fetches the list of car series from the server and shows it in an expandable list, with series
 * the caller passed in already ticked. onCreate shows a loading dialog and reads the preselected
 * names from the intent. It then sets the language and abroad flags and starts request 10086
 * through setSessionState. doInBackground performs that HTTP request and parses the reply into a
 * CarSeriesResponse. onSuccess builds the adapter and marks the preselected rows, and both
 * onSuccess and onFailure close the loading dialog.
 */
package com.renvenix.x431pro.activity.login;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.carseries.logic.ApiClient;
import com.renvenix.x431pro.activity.carseries.model.CarSeries;
import com.renvenix.x431pro.activity.carseries.model.CarSeriesResponse;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 名称：选择车型品牌界面
 */

public class RegistMerchantSelectCarActivity extends BaseActivity {
	// 列表框
	private ExpandableListView carListView;
	private CarSeriesSelectAdapter adapter;
	/**
	 * Placeholder only: onCreate overwrites it with "cn" or "en" before the request starts.
	 */
	private String language = "1002";
	private TextView confirmView;
	List<CarSeries> carSeriesList;
	ArrayList<String> selectedCarSeries;
	/**
	 * Overwritten in onCreate: "0" for domestic builds, "1" otherwise.
	 */
	private String isAbroad = "1";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_registmerchant_regist_selectcar);
		setTitle(R.string.regist_merchant_repairmodel);
		setTitleRightMenuItems(new int[] { R.string.common_confirm });
		secondaryCallback = new SelectCarSecondaryCallback(this);
		carListView = (ExpandableListView) findViewById(R.id.listview_car);
		confirmView = (TextView) findViewById(R.id.text_confirm);
		confirmView.setOnClickListener(new SelectCarConfirmListener(this));
		// Stays up until onSuccess or onFailure for request 10086 dismisses it.
		LoadingDialog.showLoadingMessage(activityContext, activityContext.getString(R.string.refresh_txt));
		Intent intent = getIntent();
		if (null != intent) {
			// Null when the extra is absent; onSuccess checks for null and empty before matching
			// names.
			selectedCarSeries = intent
					.getStringArrayListExtra("selectCarSeriesList");
		}
		// Any default language starting with "zh" maps to "cn" and everything else to "en", e.g.
		// "zh" gives "cn" and "fr" gives "en".
		language = Locale.getDefault().getLanguage().toString()
				.startsWith("zh") ? "cn" : "en";
		isAbroad = AppUtils.isDomesticVersion() ? "0" : "1";
		// Started last because doInBackground reads language and isAbroad, which must already be
		// set.
		setSessionState(10086, true);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		if (requestCode == 10086) {
			ApiClient apiClient = new ApiClient(activityContext);
			String url = apiClient
					.getUrlByKey("mine_car.query_x431_car_series_world");
			RequestParams params = new RequestParams();
			params.put("lan_id_or_name", language);
			params.put("is_abroad", isAbroad);
			String json = apiClient.httpManager.request(url, params);
			// A null or empty body yields null, which onSuccess treats as nothing to show after
			// closing the dialog.
			return !TextUtils.isEmpty(json) ? apiClient
					.parseJson(json, CarSeriesResponse.class) : null;
		} else {
			return super.doInBackground(requestCode);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		super.onSuccess(requestCode, result);
		if (requestCode == 10086) {
			LoadingDialog.dismissLoading(activityContext);
			if (result == null)
				return;
			CarSeriesResponse carSeriesResponse = (CarSeriesResponse) result;
			// Only code 0 builds the list; any other code shows the server message when it is
			// non-empty and leaves the list without an adapter.
			if (carSeriesResponse.getCode() == 0) {
				carSeriesList = carSeriesResponse.getData();
				adapter = new CarSeriesSelectAdapter(activityContext, carSeriesList);
				if (null != selectedCarSeries && 0 != selectedCarSeries.size()) {
					// 标记已选中的车系
					for (int i = 0; i < carSeriesList.size(); i++) {
						for (int j = 0; j < selectedCarSeries.size(); j++) {
							if (carSeriesList.get(i).getCarSeriesName()
									.equals(selectedCarSeries.get(j))) {
								CarSeriesSelectAdapter.getSelectedMap().put(i, true);
							}
						}
					}
					adapter.notifyDataSetChanged();
				}
				carListView.setAdapter(adapter);
			} else {
				if (carSeriesResponse.getMessage() != null
						&& !"".equals(carSeriesResponse.getMessage())) {
					NToast.shortToast(activityContext,
							carSeriesResponse.getMessage());
				}
			}

		}

	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		super.onFailure(requestCode, state, result);
		if (requestCode == 10086) {
			LoadingDialog.dismissLoading(activityContext);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen directly instead of using the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
