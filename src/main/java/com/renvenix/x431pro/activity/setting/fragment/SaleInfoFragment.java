/*
 * Shows a sales-record form, either as a dialog or inside a host screen. The user picks an entry
 * from a list passed in the arguments, rates satisfaction in a radio group, types a customer name
 * and address, and submits them as one signed POST. Confirm checks the two text fields, shows a
 * loading dialog and starts request 103 through the shared AsyncTaskManager. doInBackground builds
 * the parameters from fields already set by the spinner, the radio group and onClick. onSuccess or
 * onFailure then closes the loading dialog and shows a toast. The isFragment argument chooses
 * between a dialog with its own title bar and cancel button, and an embedded panel that sets the
 * host activity's title instead.
 */
package com.renvenix.x431pro.activity.setting.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvenix.base.display.DisplayUtils;
import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.setting.adapter.SaleInfoAdapter;
import com.renvenix.x431pro.module.base.CloudResponse;
import com.renvenix.x431pro.module.sale.action.SaleRecordManager;
import com.renvenix.x431pro.module.sale.model.SaleInfo;
import com.renvenix.x431pro.utils.ShopInfoStore;
import com.renvenix.x431pro.utils.SignUtils;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售记录
 */
public class SaleInfoFragment extends DialogFragment implements
		OnDataListener, OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private View rootView;
	private TextView tv_confirm, tv_cancle, tv_title;
	private AsyncTaskManager httpClient;
	private Context context;
	private SaleRecordManager saleRecordManager;
	private String customName, customAddress, serialNo;
	/**
	 * True when the form is embedded rather than shown as a dialog. It hides the title bar and
	 * cancel button, and it keeps the view open after a successful submit.
	 */
	private boolean isFragment;
	//销售列表
	List<SaleInfo> saleInfoList = new ArrayList<SaleInfo>();
	private Spinner sp_sale_info;
	private SaleInfoAdapter saleInfoAdapter;
	/**
	 * Holds 0, 1 or 2 from the radio group. It is 0 until a button is checked, so an untouched
	 * group submits the same value as the first option.
	 */
	private int appraiseLevel;
	private RadioGroup rg_appraise;
	private EditText et_custom_name, et_custom_address;
	/**
	 * Set only by the spinner's selection callback. doInBackground reads the user id from it.
	 */
	SaleInfo userInfo;
	private View view_title;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Not cancelable, so back presses and outside taps do not close it. Only the cancel button
		// or a successful submit in dialog form dismisses it.
		setStyle(0, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
		setCancelable(false);
		context = getActivity();
		httpClient = AsyncTaskManager.getInstance(context);
		saleRecordManager = new SaleRecordManager(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_sale_info, container,false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle!=null){
			isFragment = bundle.getBoolean("isFragment",false);
			serialNo = bundle.getString("serialNo");
			// The list is read before the adapter is built below, so the adapter and the selection
			// lookup use the same list.
			saleInfoList = (ArrayList<SaleInfo>) bundle.getSerializable("saleInfoList");
		}
		view_title = rootView.findViewById(R.id.layout_title);
		if(!isFragment){
			view_title.setVisibility(View.VISIBLE);
		}else{
			view_title.setVisibility(View.GONE);
			// In a split layout the host's title is left alone. Otherwise the host activity shows
			// this screen's title.
			if(!DisplayUtils.isSplitLayout(context)){
			    updateActivityTitle();	
			}
		}		
		tv_title = (TextView) rootView.findViewById(R.id.tv_title);
		tv_title.setText(R.string.sale_info);
		sp_sale_info = (Spinner) rootView.findViewById(R.id.sp_sale_info);
		saleInfoAdapter = new SaleInfoAdapter(
				saleInfoList);
		sp_sale_info.setAdapter(saleInfoAdapter);
		sp_sale_info.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes saleInfoList directly. This lines up because the adapter
				// was built over that same list.
				userInfo = saleInfoList.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		rg_appraise = (RadioGroup) rootView.findViewById(R.id.rg_appraise);
		rg_appraise.setOnCheckedChangeListener(this);
		et_custom_name = (EditText) rootView.findViewById(R.id.et_custom_name);
		et_custom_address = (EditText) rootView
				.findViewById(R.id.et_custom_address);
		tv_confirm = (TextView) rootView.findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(this);
		tv_cancle = (TextView) rootView.findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(this);
		if (isFragment) {
			tv_cancle.setVisibility(View.GONE);
		} else {
			tv_cancle.setVisibility(View.VISIBLE);
			tv_cancle.setBackground(AppUtils.createButtonBackground(context, new Object[0]));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    // A rotation or resize can change whether the layout is split, so the title is applied
	    // again under the same rule as at creation.
	    if(isFragment && !DisplayUtils.isSplitLayout(context)){
		    updateActivityTitle();
		}
	}
	
	private void updateActivityTitle(){
	    // Hosts that are not a BaseActivity keep their own title.
	    if(getActivity() instanceof BaseActivity){
	        BaseActivity temp = (BaseActivity)getActivity();
	        temp.setTitle(R.string.sale_info);
	    }
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id not listed here leaves the previous level unchanged.
		switch (checkedId) {
		case R.id.rb_very_staisfied:
			appraiseLevel = 0;
			break;
		case R.id.rb_staisfied:
			appraiseLevel = 1;
			break;
		case R.id.rb_disstaisfied:
			appraiseLevel = 2;
			break;
		}

	}

	@Override
	public Object doInBackground(int requestCode) throws RequestException {
		CloudResponse cloudResponse = null;
		switch (requestCode) {
		// 103 is the code that onClick passes to httpClient.request.
		case 103:
			String url = saleRecordManager.getUrlByKey("commit_sale_appraise");
			// Uses a fixed endpoint when the manager has no URL stored under this key.
			if (TextUtils.isEmpty(url)) {
				url = "https://sale.example/api/sale/addSaleRecord?";
			}
			String cc = PreferencesManager.getInstance(saleRecordManager.context).get("user_id");
			String token = PreferencesManager.getInstance(saleRecordManager.context).get("token");
			// Both values are needed: the token keys the signature and the user id is sent as cc.
			if (TextUtils.isEmpty(cc) || TextUtils.isEmpty(token)) {
				throw new RuntimeException("userId or token is empty");
			}
			RequestParams params = new RequestParams();
			params.put("serialNo", serialNo);
			params.put("userId", String.valueOf(userInfo.getUserId()));
			params.put("customerName", customName);
			params.put("customerAddress", customAddress);
			params.put("evaluate", String.valueOf(appraiseLevel));
			// signed over the parameters added so far, before "cc"
			params.put("sign", SignUtils.sign(token, params.getSignContent()));
			params.put("cc", cc);
			// An empty reply leaves cloudResponse null. onSuccess then only closes the loading
			// dialog and shows no toast.
			String json = saleRecordManager.httpManager.post(url, params);
			if (!TextUtils.isEmpty(json)) {
				cloudResponse = (CloudResponse) SaleRecordManager.parseJson(json,
						CloudResponse.class);
			}
			break;
		}
		return cloudResponse;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// Results that arrive after the fragment is detached or hidden are dropped before the
		// loading dialog is dismissed, so that dialog stays open.
		if (!isAdded() || isHidden()) {
			return;
		}

		LoadingDialog.dismissLoading(context);
		switch (requestCode) {
		case 103:
			if (result != null) {
				CloudResponse cloudResponse = (CloudResponse) result;
				// Codes 0 and 6 both count as success. Codes 11 and 12 share one specific error
				// message, and any other code gets the generic commit error.
				if (cloudResponse.getCode() == 0
						|| cloudResponse.getCode() == 6) {
					ToastUtils.show(context,
							R.string.commit_success);
					// Records in the shop store that an appraisal was submitted. The broadcast
					// below, with result true, then notifies receivers registered for
					// action_sale_appraise.
					ShopInfoStore.getInstance().setValue("has_sale_appraise", "true");
					// The embedded panel stays on screen; only the dialog form closes itself. The
					// broadcast is sent in both cases.
					if (!isFragment) {
						dismissAllowingStateLoss();
					}
					Intent intent = new Intent("action_sale_appraise");
					intent.putExtra("result", true);
					context.sendBroadcast(intent);

				} else if (cloudResponse.getCode() == 11
						|| cloudResponse.getCode() == 12) {
					ToastUtils.show(context,
							R.string.sale_commit_error_12);
				} else {
					ToastUtils.show(context, R.string.commit_error);
				}

			}
			break;
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		if (!isAdded() || isHidden()) {
			return;
		}
		LoadingDialog.dismissLoading(context);
		// Branches on state alone and ignores requestCode. Any state not listed falls through to
		// the generic commit error.
		switch (state) {
		case AsyncTaskManager.STATE_NETWORK_UNAVAILABLE:
			ToastUtils.showText(context, getString(R.string.common_network_unavailable),0, true);
			break;
		case AsyncTaskManager.STATE_HTTP_ERROR:
			ToastUtils.show(context, R.string.common_network_error);
			break;
		case AsyncTaskManager.STATE_ERROR:
			ToastUtils.show(context, R.string.common_network_error);
			break;
		default:
			ToastUtils.show(context, R.string.commit_error);
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_confirm:
			// The text is copied into fields here because doInBackground reads customName and
			// customAddress, not the views. Both must be non-empty before anything is sent.
			customName = et_custom_name.getText().toString();
			customAddress = et_custom_address.getText().toString();
			if (TextUtils.isEmpty(customName)) {
				ToastUtils.show(context, R.string.input_custom_name);
				return;
			}
			if (TextUtils.isEmpty(customAddress)) {
				ToastUtils.show(context, R.string.input_custom_address);
				return;
			}
			LoadingDialog.showLoading(context);
			// The loading dialog shown just before is closed again by onSuccess or onFailure.
			httpClient.request(103, true, this);
			break;
		case R.id.tv_cancle:
			// Closes any loading dialog still showing before dismissing, so no spinner is left
			// behind.
			LoadingDialog.dismissLoading(context);
			dismissAllowingStateLoss();
			break;
		}
	}
}
