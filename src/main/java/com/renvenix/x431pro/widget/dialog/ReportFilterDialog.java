/*
 * Builds a report filter form with two spinners, for report type and repair type, and four text
 * fields: VIN, brand, model and customer. The constructor fills parallel lists of report-type
 * codes and labels, adding some only when a feature check passes. It then calls setFilterValues to
 * bind the views and preload an empty filter. On save, onClick maps spinner positions back to
 * codes and passes them, with the field texts, to reportFragment.applyFilter before dismissing.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.ReportPagersFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.FeatureUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 过滤条件输入框对话框
 * 
 */
public final class ReportFilterDialog extends BaseDialog {

	private Context context;
	/**
	 * Vin输入框
	 */

	private ClearEditText vinEdit;
	/**
	 * 品牌和系列输入框（原车型）
	 */
	private ClearEditText carTypeEdit;
	/**
	 * 车型输入框（原车型型号）
	 */
	private ClearEditText carModelEdit;
	
	/**
	 * 客户信息输入框
	 */
	private ClearEditText customerEdit;
	private Button skipButton;
	private Button saveButton;

	/**
	 * 内容视图
	 */
	private View contentView = null;
	/**
	 * Receiver of the chosen filter. While it is null, the save button neither applies a filter
	 * nor dismisses the dialog.
	 */
	public ReportPagersFragment reportFragment = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public ReportFilterDialog(Context context) {
		super(context);
		this.context = context;
		setTitle(R.string.filter);
		contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_input_filter_info, null);
		saveButton = (Button) contentView.findViewById(R.id.btn_info_save);
		saveButton.setOnClickListener(this);
		skipButton = (Button) contentView.findViewById(R.id.btn_info_skip);
		skipButton.setOnClickListener(this);
		skipButton.setBackgroundDrawable(AppUtils.getButtonBackground(context));
		// Each code in typeValues sits at the same index as its label in typeLabels, and that
		// index is the spinner position. Both lists must therefore be appended together and in
		// display order.
		typeValues.add(Integer.valueOf(-1));
		typeLabels.add(this.context.getString(R.string.all_repair));
		typeValues.add(Integer.valueOf(0));
		typeLabels.add(this.context.getString(R.string.tv_fault_title));
		typeValues.add(Integer.valueOf(1));
		typeLabels.add(this.context.getString(R.string.all_fault_title));
		typeValues.add(Integer.valueOf(2));
		typeLabels.add(this.context.getString(R.string.data_stream));
		// Optional types are appended only when their check passes, so positions vary between
		// setups. With no optional features there are four entries, and code 2 is at position 3.
		if (FeatureUtils.isImReadinessEnabled()) {
			typeValues.add(Integer.valueOf(3));
			typeLabels.add(this.context
					.getString(R.string.im_readiness_report_name));
		}

		
		if (FeatureUtils.isAdasEnabled()) {
			typeValues.add(Integer.valueOf(7));
			typeLabels.add(this.context.getString(R.string.adas));
		}
		

		if (GDApplication.isMStationEnabled()) {
			typeValues.add(Integer.valueOf(8));
			typeLabels.add(this.context.getString(R.string.m_station));
		}

		if (GDApplication.isAustriaObdEnabled()) {
			typeValues.add(Integer.valueOf(9));
			typeLabels.add(this.context.getString(R.string.austria_obd));
		}
		// Binds the views and clears the form. A value of -1 selects the first entry in both
		// spinners.
		setFilterValues(-1, -1, "", "", "", "");
	}

	@Override
	public View createContentView() {
		return contentView;
	}

	/**
	 * These initialisers run before the constructor body, so the lists already exist when the
	 * constructor fills them.
	 */
	private List<Integer> typeValues = new ArrayList<Integer>();
	private List<String> typeLabels = new ArrayList<String>();
	private Spinner reportTypeSpinner;
	private Spinner repairTypeSpinner;

	/**
	 * 设置过滤条件并初始化输入框
	 */
	public final void setFilterValues(int reportType, int repairType,
			String vin, String brand, String model, String customer) {
		// Views and adapters are rebuilt on every call. onClick relies on these fields having been
		// set here.
		reportTypeSpinner = (Spinner) contentView
				.findViewById(R.id.spinner_report_type);
		repairTypeSpinner = (Spinner) contentView
				.findViewById(R.id.spinner_repair_type);
		vinEdit = (ClearEditText) contentView.findViewById(R.id.edit_vin);
		carTypeEdit = (ClearEditText) contentView
				.findViewById(R.id.edit_car_type);
		carModelEdit = (ClearEditText) contentView
				.findViewById(R.id.edit_car_model);
		customerEdit = (ClearEditText) contentView
				.findViewById(R.id.edit_customer);
		// 客户信息必填时显示提示
			if(AppUtils.isCustomerInfoRequired(context)){
				customerEdit.setHint(context.getResources().getString(
						R.string.customer_info_red)	+ ":");
			}
		ArrayAdapter<String> reportTypeAdapter = new ArrayAdapter<String>(
				context, R.layout.area_spinner_checked_view, typeLabels);
		reportTypeAdapter.setDropDownViewResource(R.layout.area_display_item);
		reportTypeSpinner.setAdapter(reportTypeAdapter);

		// A code absent from typeValues, such as a feature-gated one that was never added, falls
		// back to position 0.
		if (typeValues.contains(reportType)) {
			reportTypeSpinner
					.setSelection(typeValues.indexOf(Integer.valueOf(reportType)));
		} else {
			reportTypeSpinner.setSelection(0);
		}

		String[] nameArr = new String[] {
				context.getString(R.string.all_repair),
				context.getString(R.string.pre_repair),
				context.getString(R.string.post_repair),
				context.getString(R.string.diagnostic) };
		ArrayAdapter<String> repairTypeAdapter = new ArrayAdapter<String>(
				context, R.layout.area_spinner_checked_view, nameArr);
		repairTypeAdapter.setDropDownViewResource(R.layout.area_display_item);
		repairTypeSpinner.setAdapter(repairTypeAdapter);

		// Maps a repair code to a spinner position by adding one. Code 1 selects position 2, while
		// -1 or any other code selects position 0.
		switch (repairType) {
		case 0:
			repairTypeSpinner.setSelection(1);
			break;
		case 1:
			repairTypeSpinner.setSelection(2);
			break;
		case 2:
			repairTypeSpinner.setSelection(3);
			break;
		default:
			repairTypeSpinner.setSelection(0);
			break;
		}

		if (!StringUtils.isEmpty(vin)) {
			vinEdit.setText(vin);
			vinEdit.setSelection(vin.length());
		} else {
			vinEdit.setText("");
		}

		if (!StringUtils.isEmpty(brand)) {
			carTypeEdit.setText(brand);
			carTypeEdit.setSelection(brand.length());
		} else {
			carTypeEdit.setText("");
		}

		if (!StringUtils.isEmpty(model)) {
			carModelEdit.setText(model);
			carModelEdit.setSelection(model.length());
		} else {
			carModelEdit.setText("");
		}
		
		if (!StringUtils.isEmpty(customer)) {
			customerEdit.setText(customer);
			customerEdit.setSelection(customer.length());
		} else {
			customerEdit.setText("");
		}
		
		// Focus goes to the first empty field among VIN, brand and model, or to customer when all
		// three are filled. For example, a set VIN with an empty brand focuses the brand field.
		ClearEditText mAutoCompleteTextView = null;
		if (StringUtils.isEmpty(vin)) {
			mAutoCompleteTextView = vinEdit;
		} else if (StringUtils.isEmpty(brand)) {
			mAutoCompleteTextView = carTypeEdit;
		} else if (StringUtils.isEmpty(model)) {
			mAutoCompleteTextView = carModelEdit;
		} else {
			mAutoCompleteTextView = customerEdit;
		}
		mAutoCompleteTextView.requestFocus();

		// The model field is only ever hidden here, never shown again, and its text is still read
		// on save.
		if (AppUtils.isCarModelHidden(context)) {
			carModelEdit.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_info_save:
			if(reportFragment==null){
				return;
			}
			// The spinner position is turned back into a report code through the parallel list;
			// position 0 gives -1.
			int reportType = typeValues.get(reportTypeSpinner
					.getSelectedItemPosition());
			int repairType = -1;
			// Inverse of the mapping in setFilterValues: position 2 gives repair code 1, and
			// position 0 gives -1.
			switch (repairTypeSpinner.getSelectedItemPosition()) {
			case 1:
				repairType = 0;
				break;
			case 2:
				repairType = 1;
				break;
			case 3:
				repairType = 2;
				break;
			default:
				repairType = -1;
				break;
			}
			
			String vin = vinEdit.getText().toString();
			String carType = carTypeEdit.getText().toString();
			String carModel = carModelEdit.getText().toString();
			String customer = customerEdit.getText().toString();
			if(reportFragment!=null){
				reportFragment.applyFilter(reportType, repairType, vin,
						carType, carModel, customer);
			}
			dismiss();
			break;
		// Closes the dialog without changing the fragment's filter.
		case R.id.btn_info_skip:
			dismiss();
			break;
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
