/*
 * Shows one saved diagnostic history record: the vehicle details passed in through the bundle, a
 * list of stored fault codes (DTCs), and bottom-menu actions for sharing, printing and quick
 * entry. setBundle runs first and derives the plate and engine text that onActivityCreated later
 * places into one of two car-info layouts. onActivityCreated then attaches the list adapters and
 * starts a DataLoadThread. doInBackground serves numeric request codes: it loads DTCs, clears
 * actuation data, or builds and prints report text. onSuccess and onFailure apply each outcome on
 * the UI side. dtcList, showSystemName and the filled text views are shared by the list adapter,
 * the print text and getReportJson.
 */
package com.renvenix.x431pro.activity.history;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.core.ui.ErrorHandler;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseContainer;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseFragmentListener;
import com.renvenix.x431pro.activity.diagnose.view.DiagnoseViewManager;
import com.renvenix.x431pro.activity.history.adapter.ActuationListAdapter;
import com.renvenix.x431pro.activity.history.adapter.DtcListAdapter;
import com.renvenix.x431pro.activity.history.report.PdfReportGenerator;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.home.BottomMenuListener;
import com.renvenix.x431pro.module.cloud.model.VehicleRecord;
import com.renvenix.x431pro.module.history.manager.HistoryManager;
import com.renvenix.x431pro.module.history.manager.HistoryManager2;
import com.renvenix.x431pro.module.history.model.ActuationInfo;
import com.renvenix.x431pro.module.history.model.DtcInfo;
import com.renvenix.x431pro.module.history.model.VehicleInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.utils.image.BitmapUtil;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.ListViewForScrollView;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.PrinterConnectDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoricalRecordsFragment extends BaseFragment implements
		DiagnoseFragmentListener {
	PdfReportGenerator reportGenerator;
	/**
	 * Request code for loading DTCs; doInBackground, onSuccess and onFailure all switch on it.
	 */
	final int loadDtcWhat = 10010;
	/**
	 * Request code for emptying actuationList; onSuccess then pushes the empty list into
	 * actuationAdapter.
	 */
	private final int clearActuationWhat = 10011;
	private LinearLayout bottomLayout;
	private LinearLayout landIconLayout;
	private LinearLayout portIconLayout;
	private LinearLayout colorTitleLayout;
	/**
	 * 故障码数据
	 */
	private List<DtcInfo> dtcList = new ArrayList<DtcInfo>();
	/**
	 * 动作测试数据
	 */
	private List<ActuationInfo> actuationList = new ArrayList<ActuationInfo>();
	/**
	 * 故障码Listview
	 */
	private ListViewForScrollView dtcListView;
	/**
	 * 动作测试Listview
	 */
	private ListViewForScrollView actuationListView;
	/**
	 * 故障码适配器
	 */
	private DtcListAdapter dtcAdapter;
	/**
	 * 动作测试适配器
	 */
	private ActuationListAdapter actuationAdapter;
	private ImageView x431Image;
	private ImageView titleLogoImage;
	private HistoryManager historyManager;
	/**
	 * True only when every loaded DTC allows its system name to be shown, and also true for an
	 * empty list. It drives the adapter's system column, the extra print column and the TAB_4
	 * values in getReportJson.
	 */
	private boolean showSystemName = false;
	/**
	 * Record read from the bundle in setBundle; while it is null the car-info views keep their
	 * layout defaults and no DTCs are queried.
	 */
	VehicleInfo vehicleInfo;
	private TextView makeText,modelText,yearText,vinText,colorText
	,mileageText,engineText,testTimeText,makeTitleText,modelTitleText
	,yearTitleText,vinTitleText,colorTitleText,vehicleVersionText,apkVersionText
	,diagnosePathText;
	private LinearLayout carPhotoLayout, carInfoLayout;
	private View carInfoView;
	private TextView plateNumberText;
    private TextView repairTypeText;
	private TextView systemNumbersText;
	private TextView voltageText;
	private TextView repairManText;
    private LinearLayout subtitleLayout;
    private LinearLayout contentLayout;
    private DiagnoseContainer diagnoseContainer = null;

	/**
	 * Ends the diagnose session only when onAttach stored a container, which happens only in
	 * special mode. It also clears the title this fragment set.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (diagnoseContainer != null)
			diagnoseContainer.finishSession();
		setTitle("");
	}

	/**
	 * Derives licensePlate and engineDescription before the views exist, because onActivityCreated
	 * reads them. With a VIN, the cloud record found by VIN supplies engine, displacement,
	 * cylinders and camshaft, each non-empty part followed by a space except the last. For example
	 * V6, 3.5L, empty and DOHC give "V6 3.5L DOHC". The parts are appended to whatever
	 * engineDescription already holds. Without a VIN, the plate comes from the record, and the
	 * record's engine is used always in English, otherwise only when no engine text exists yet.
	 */
	@Override
	public void setBundle(Bundle bundle) {
		super.setBundle(bundle);
		if (bundle != null) {
			vehicleInfo = bundle.getParcelable("VehicleInfo");
			if (vehicleInfo != null && !DeviceUtils.isEmpty(vehicleInfo.getVIN())) {
				VehicleRecord vehicleRecord = HistoryManager2.getInstance(mContext).queryByVin(vehicleInfo.getVIN(), true);
				if (vehicleRecord != null) {
					if (!DeviceUtils.isEmpty(vehicleRecord.getEngine()))
						engineDescription += vehicleRecord.getEngine() + " ";
					if (!DeviceUtils.isEmpty(vehicleRecord.getDisplacement()))
						engineDescription += vehicleRecord.getDisplacement() + " ";
					if (!DeviceUtils.isEmpty(vehicleRecord.getCylinders()))
						engineDescription += vehicleRecord.getCylinders() + " ";
					if (!DeviceUtils.isEmpty(vehicleRecord.getCamshaft()))
						engineDescription += vehicleRecord.getCamshaft();
				}
			} else if (vehicleInfo != null) {
				licensePlate = vehicleInfo.getLicenseNumber();
				if (AppUtils.isEnglish()) {
					engineDescription = vehicleInfo.getEngine();
				} else if (DeviceUtils.isEmpty(engineDescription)) {
					engineDescription = vehicleInfo.getEngine();
				}
			}
		}
	}

	/**
	 * Caches the HistoryManager and inflates the newer layout when GDApplication.A() is true; the
	 * same flag later picks the matching car-info layout.
	 */
	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		historyManager = HistoryManager.getInstance(mContext);
		return inflater.inflate(
				GDApplication.A() ? R.layout.fragment_history_show_all_new : R.layout.fragment_history_show_all,
				container, false);
	}

	/**
	 * Builds the whole report view once the activity exists, so setBundle must already have run.
	 * Views are looked up both in the activity and in mContentView, depending on where each id
	 * lives.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (diagnoseContainer != null) {
			diagnoseContainer.setDialogListener(this);
		}
		if (GDApplication.G())
			((BaseActivity) getActivity()).setTitleMiddleMenuVisible(false);
		setTitle(R.string.diagnostic_history);
        bottomLayout = (LinearLayout) getActivity().findViewById(R.id.bottom_layout);
        resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
		
		// Print mode offers print plus quick entry; otherwise share appears only when sharing is
		// enabled. All buttons go to bottomMenuListener.
		if (!AppUtils.isPrintMode(mContext)) {
			if (!AppUtils.isShareEnabled(mContext)) {
				resetBottomRightMenuByFragment(bottomLayout,
						bottomMenuListener, new int[] { R.string.quick_enter });
			} else {
				resetBottomRightMenuByFragment(bottomLayout,
						bottomMenuListener, new int[] {R.string.btn_share,R.string.quick_enter });
			}
		} else {
			resetBottomRightMenuByFragment(bottomLayout,
					bottomMenuListener, new int[] { R.string.btn_print,R.string.quick_enter});
		}

		contentLayout = (LinearLayout) getActivity().findViewById(R.id.ll_content);
		x431Image = (ImageView) mContentView.findViewById(R.id.img_x431);
        subtitleLayout = (LinearLayout) getActivity().findViewById(R.id.report_subtitle);
		titleLogoImage = (ImageView)  mContentView.findViewById(R.id.iv_title_logo);
        if(!AppUtils.isEnglish()){
            titleLogoImage.setImageResource(R.drawable.report_launch_x431_en);
        }
		// Report types 1, 3, 4 and 5 drop the subtitle strip and paint the content area opaque
		// white.
		int type = AppUtils.getReportType(mContext);
		if (type == 1 || type == 3 || type == 4 || type == 5) {
			 subtitleLayout.setVisibility(View.GONE);
			 contentLayout.setBackgroundColor(0xFFFFFFFF);
		}
		if (AppUtils.isMatco(mContext) || AppUtils.isHideCarIcon(mContext)) {
			x431Image.setVisibility(View.GONE);
		}
		carInfoLayout = (LinearLayout) mContentView
				.findViewById(R.id.layout_car_info); 
		// Matco branch: it uses a transparent background, hides the six divider images and uses a
		// compact layout. Each value view carries its own bold label via setLabeledText, which
		// lets the print builder copy the view text unchanged.
		if (AppUtils.isMatco(mContext)) {
			mContentView.findViewById(R.id.sv_history_show_all).setBackgroundResource(R.color.transparent);  
			mContentView.findViewById(R.id.iv_history_line1_left).setVisibility(View.GONE); 
			mContentView.findViewById(R.id.iv_history_line1_right).setVisibility(View.GONE);
			mContentView.findViewById(R.id.iv_history_line2_left).setVisibility(View.GONE);		
			mContentView.findViewById(R.id.iv_history_line2_right).setVisibility(View.GONE);
			mContentView.findViewById(R.id.iv_history_line3_left).setVisibility(View.GONE);		
			mContentView.findViewById(R.id.iv_history_line3_right).setVisibility(View.GONE);
			carInfoView = LayoutInflater
					.from(mContext)
					.inflate(R.layout.view_car_info_matco,null);  

			modelText = (TextView) carInfoView.findViewById(R.id.tv_report_carbrand);
			engineText = (TextView) carInfoView.findViewById(R.id.tv_report_engine_size);
			vinText= (TextView) carInfoView.findViewById(R.id.tv_report_carvin);
			mileageText = (TextView) carInfoView.findViewById(R.id.tv_report_odo);
			plateNumberText = (TextView) carInfoView.findViewById(R.id.tv_report_carnumber);
			testTimeText = (TextView) carInfoView.findViewById(R.id.tv_report_test_time);
			repairTypeText = (TextView) carInfoView.findViewById(R.id.tv_report_repair_type);
            repairTypeText.setVisibility(View.GONE);
			systemNumbersText = (TextView) carInfoView.findViewById(R.id.tv_report_system_numbers);
            systemNumbersText.setVisibility(View.GONE);
			voltageText = (TextView) carInfoView.findViewById(R.id.tv_report_voltage);
            voltageText.setVisibility(View.GONE);
			repairManText = (TextView) carInfoView.findViewById(R.id.tv_report_repair_man);
            repairManText.setVisibility(View.GONE);
			vehicleVersionText = (TextView) carInfoView.findViewById(R.id.tv_report_vehicle_ver);		
			apkVersionText= (TextView) carInfoView.findViewById(R.id.tv_report_apk_ver);
			diagnosePathText= (TextView) carInfoView.findViewById(R.id.tv_report_testpath);
			carPhotoLayout = (LinearLayout) carInfoView.findViewById(R.id.ll_car_photo);
			if (AppUtils.isSpecialMode()){
				carPhotoLayout.setVisibility(View.GONE);
			}
			if (vehicleInfo != null) {
				// Joins year, display name and model with spaces, skipping empty parts. The
				// display name is added only when the mark is non-empty, so year 2015, mark FORD
				// and model Focus give "2015 FORD Focus".
				StringBuilder carBuilder = new StringBuilder();
				if (!TextUtils.isEmpty(vehicleInfo.getYear())) {
					carBuilder.append(vehicleInfo.getYear()).append(" ");
				}
				if (!TextUtils.isEmpty(vehicleInfo.getMark())) {
					carBuilder.append(getCarDisplayName()).append(" ");
				}
				if (!TextUtils.isEmpty(vehicleInfo.getModel())) {
					carBuilder.append(vehicleInfo.getModel());
				}

				modelText.setText(carBuilder.toString());
					
				setLabeledText(vinText,getString(R.string.Historical_records_vin_txt), vehicleInfo.getVIN());
						
				setLabeledText(engineText,getString(R.string.Historical_records_engine_txt), engineDescription);
						
				setLabeledText(mileageText,getString(R.string.Historical_records_mileage_txt), AppUtils.formatMileage(mContext, "" + vehicleInfo.getMileage(), true));	
						
				setLabeledText(plateNumberText,getString(R.string.diagnose_report_plate_number), licensePlate);
						
				// Only this branch passes the timestamp through formatDateTime; the other branch
				// shows it raw.
				testTimeText.setText(formatDateTime(vehicleInfo.getTimeStamp()));
					
				setLabeledText(vehicleVersionText,getString(R.string.Historical_records_car_model_software_version_txt), vehicleInfo.getVehicleSoftVersion());	
				vehicleVersionText.setVisibility(View.VISIBLE);
				setLabeledText(apkVersionText,getString(R.string.Historical_records_diagnostic_software_version_txt), vehicleInfo.getDiagSoftVersion());	
				apkVersionText.setVisibility(View.VISIBLE);
				setLabeledText(diagnosePathText,getString(R.string.diagloghistorydetail_userOperatePath), vehicleInfo.getMenuPath());
				diagnosePathText.setVisibility(View.VISIBLE);
			}		
			
		} else {
			// Non-Matco branch; the newer layout has separate landscape and portrait icon blocks,
			// shown by device orientation here and kept in sync by onConfigurationChanged.
			if (GDApplication.A()){
				carInfoView = LayoutInflater.from(mContext).inflate(R.layout.layout_car_info_history_new,null);
				landIconLayout = carInfoView.findViewById(R.id.view_car_icon_land);
				portIconLayout = carInfoView.findViewById(R.id.view_car_icon_port);
				if (DeviceUtils.isLandscapeDevice(mContext)) {
					landIconLayout.setVisibility(View.VISIBLE);
					portIconLayout.setVisibility(View.GONE);
				}else{
					landIconLayout.setVisibility(View.GONE);
					portIconLayout.setVisibility(View.VISIBLE);
				}
			}else {
				carInfoView = LayoutInflater.from(mContext).inflate(R.layout.layout_car_info_history, null);
			}

			makeText = (TextView) carInfoView.findViewById(R.id.tv_make_value);
			plateNumberText =  (TextView)carInfoView.findViewById(R.id.tv_plate_value);
			modelText = (TextView) carInfoView.findViewById(R.id.tv_model_value);
			yearText= (TextView) carInfoView.findViewById(R.id.tv_year_value);
			colorText = (TextView) carInfoView.findViewById(R.id.tv_color_value);
			mileageText =  (TextView)carInfoView.findViewById(R.id.tv_mileage_value);
			engineText =  (TextView)carInfoView.findViewById(R.id.tv_engine_value);
			testTimeText = (TextView) carInfoView.findViewById(R.id.tv_testtime_value);
			vinText = (TextView)carInfoView.findViewById(R.id.tv_vin_value);
			vehicleVersionText=(TextView)carInfoView.findViewById(R.id.tv_car_model_software_version_value);
			apkVersionText=(TextView)carInfoView.findViewById(R.id.tv_diagnostic_software_version_value);
			diagnosePathText= (TextView) carInfoView.findViewById(R.id.tv_diagnostic_path_value);
			
			makeTitleText = (TextView)carInfoView.findViewById(R.id.tv_make_title);
			colorTitleLayout = carInfoView.findViewById(R.id.view_color_title);
			colorTitleText = (TextView)carInfoView.findViewById(R.id.tv_color_title);
			modelTitleText = (TextView)carInfoView.findViewById(R.id.tv_model_title);
			yearTitleText = (TextView)carInfoView.findViewById(R.id.tv_year_title);
			vinTitleText = (TextView)carInfoView.findViewById(R.id.tv_vin_title);
			// In year-make-model order the three title views are relabeled year, brand, model, and
			// the values are swapped below to match. From then on makeText holds the year and
			// yearText holds the model.
			if (!AppUtils.isMakeModelYearOrder()) {
				makeTitleText.setText(R.string.Historical_records_year_txt); 
				modelTitleText.setText(R.string.my_customer_car_brand); 
				yearTitleText.setText(R.string.Historical_records_model_txt);
			} 
			if (vehicleInfo != null) {
				// In this branch getModel(), getYear() and getColor() are trimmed or dereferenced
				// directly, while the plate and engine pass through emptyIfBlank.
				plateNumberText.setText(emptyIfBlank(licensePlate));
				String carDisplayName = getCarDisplayName();
				if (AppUtils.isMakeModelYearOrder()) {
					makeText.setText(carDisplayName);
					modelText.setText(emptyIfBlank(vehicleInfo.getModel().trim()));
					yearText.setText(emptyIfBlank(vehicleInfo.getYear().trim()));
				} else {
					makeText.setText(emptyIfBlank(vehicleInfo.getYear().trim()));
					modelText.setText(carDisplayName);
					yearText.setText(emptyIfBlank(vehicleInfo.getModel().trim()));
					// Simple reports hide the whole rows (the parent views) of the first, third
					// and engine fields, and the print builder then emits only the brand row.
					if (AppUtils.isSimpleReport(mContext)) {
						((View)(yearText.getParent())).setVisibility(View.GONE);
						((View)(makeText.getParent())).setVisibility(View.GONE);
						((View)(engineText.getParent())).setVisibility(View.GONE);
					}
				}
				// A null, empty or whitespace-only color hides the color row and leaves colorText
				// unset; the print builder skips the color line when colorText is empty.
				if (DeviceUtils.isEmpty(vehicleInfo.getColor()) || TextUtils.isEmpty(vehicleInfo.getColor().trim())) {
					colorTitleLayout.setVisibility(View.GONE);
				} else {
					colorText.setText(emptyIfBlank(vehicleInfo.getColor()));
				}
				mileageText.setText(AppUtils.formatMileage(mContext, "" + vehicleInfo.getMileage(), true));
				engineText.setText(emptyIfBlank(engineDescription));
				testTimeText.setText(vehicleInfo.getTimeStamp());
				vinText.setText(emptyIfBlank(vehicleInfo.getVIN()));
				vehicleVersionText.setText(vehicleInfo.getVehicleSoftVersion());
				apkVersionText.setText(vehicleInfo.getDiagSoftVersion());
				diagnosePathText.setText(vehicleInfo.getMenuPath());
			}
		}
		// Added only after every branch has filled carInfoView, so the container receives a
		// finished view.
		carInfoLayout.addView(carInfoView);
		dtcListView = (ListViewForScrollView) getActivity().findViewById(R.id.listview_history_dtc);
		dtcAdapter = new DtcListAdapter(mContext);
		dtcListView.setAdapter(dtcAdapter);
		dtcListView.setDivider(null);
		// The actuation section is hidden, yet its adapter is still attached so the
		// clearActuationWhat result can update it without a null check.
		getActivity().findViewById(R.id.layout_history_actuation_test).setVisibility(View.GONE);
		actuationListView = (ListViewForScrollView) getActivity().findViewById(R.id.listview_history_actuation_test);
		actuationAdapter = new ActuationListAdapter(mContext);
		actuationListView.setAdapter(actuationAdapter);
		actuationListView.setDivider(null);
		getActivity().findViewById(R.id.tv_vehicle_title).setFocusable(true);
		getActivity().findViewById(R.id.tv_vehicle_title).setFocusableInTouchMode(true);
		getActivity().findViewById(R.id.tv_vehicle_title).requestFocus();
		// Started last, after both adapters exist, because onSuccess writes straight into
		// dtcAdapter and actuationAdapter.
		new DataLoadThread(this).start();
	}
	/**
	 * 格式化日期显示
	 *
	 * @param date 日期
	 * @return 格式化后的日期
	 */
	private String formatDateTime(String date) {

		// In US format "2009-01-04 21:30:22" is split at the space and the dashes and rebuilt as
		// month/day/year time. Any missing part, such as no time after the date, throws before the
		// assignment, so the input is returned unchanged. A null input is returned as null.
		try {
			if (AppUtils.isUsDateFormat(mContext)) {
				String[] ss = date.split(" ");

				String[] temps = ss[0].split("-");

				//结果 01/04/2009 21:30:22
				date = temps[1] + "/" + temps[2] + "/" +temps[0] + " " + ss[1];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return date;
	}
	/**
	 * Created at construction with this fragment, so it already exists when onActivityCreated
	 * passes it to the bottom menu.
	 */
	private BottomMenuListener bottomMenuListener = new BottomMenuClickListener(
			this);

	/**
	 * Set only by setBundle when the record has no VIN; otherwise it stays empty and the plate
	 * view shows nothing.
	 */
	private String licensePlate = "";// 车牌

	/**
	 * 加载故障码
	 */
	private void loadDtcData() {
		// The list is cleared and then replaced by the query result, so the adapter only sees the
		// new list once onSuccess assigns dtcAdapter.dtcList. With no record, the cleared list
		// stays empty.
		dtcList.clear();
		// 加载故障码数据
		if (vehicleInfo != null) {
			dtcList = HistoryManager.getInstance(mContext).queryDtcList(vehicleInfo.getVehicleId(),vehicleInfo.getCharSet());
		} 
		// 只有全部故障码都允许显示系统时才显示系统名称
		boolean allShowSystem = true;
		// Stops at the first DTC whose flag is 0. An empty list leaves allShowSystem true.
		for (int i = 0; i < dtcList.size(); i++) {
			if (dtcList.get(i).getIsShowSystem() == 0) {
				allShowSystem = false;
				break;
			}
		}
		showSystemName = allShowSystem;
	}

	// <<内容生成开始>>======================================================================
	// <基本信息>★
	/**
	 * 车辆显示名称：优先 car_name，否则品牌
	 **/
	private String getCarDisplayName() {
		// Requires vehicleInfo to be non-null. car_name wins over the trimmed mark unless it is
		// empty.
		String carName = "";
		if (TextUtils.isEmpty(vehicleInfo.getCar_name())) {
			carName = vehicleInfo.getMark().trim();
		} else {
			carName = vehicleInfo.getCar_name();
		}

		// BENZ in any case becomes MERCEDES. Outside make-model-year order every other name falls
		// back to the trimmed mark even if car_name was set, so car_name "Focus" and mark " FORD "
		// yield "FORD".
		if (carName.equalsIgnoreCase("BENZ")) {
			carName = "MERCEDES";
		} else if (!AppUtils.isMakeModelYearOrder()) {
			carName = vehicleInfo.getMark().trim();
		}

		// These two marks become a single space, so no brand text shows and the car line keeps its
		// spacing.
		if ("ECUAID".equals(carName) || "电控助手".equals(carName)) {
			carName = " ";
		}

		return carName;
	}

	/**
	 * Uses DeviceUtils.isEmpty, so null is mapped to "" before setText.
	 */
	private static String emptyIfBlank(String string) {
		if (DeviceUtils.isEmpty(string)) {
			return "";
		}
		return string;
	}

	/**
	 * Wraps only the label in bold tags and appends the content raw, so label "VIN:" and content
	 * "ABC" give "<b>VIN:</b>ABC". Markup inside the content is parsed by Html.fromHtml too. Empty
	 * parts are skipped, and a null TextView is ignored.
	 */
	private static void setLabeledText(TextView labeltText,String label, String content) {
		StringBuilder stringBuilder = new StringBuilder();
		if (!TextUtils.isEmpty(label)) {
			stringBuilder.append("<b>").append(label).append("</b>");
		}
		if (!TextUtils.isEmpty(content)) {
			stringBuilder.append(content);
		}
		if (labeltText != null) {
			labeltText.setText(Html.fromHtml(stringBuilder.toString()));
		}
	}

	// <<内容生成结束>>======================================================================

	String engineDescription = "";

    /**
     * In special mode the host must be a DiagnoseContainer; any other activity fails with a
     * rethrown ClassCastException. Outside special mode diagnoseContainer stays null.
     */
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (AppUtils.isSpecialMode()) {
			try {
				diagnoseContainer = (DiagnoseContainer) activity;
			} catch (ClassCastException e) {
				e.printStackTrace();
				throw new ClassCastException(activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
			}

		}
	}

	/**
	 * Both list cases return Boolean and catch every exception as false. Case 20013 returns null
	 * or the printer's result, and anything else goes to the base class.
	 */
	@Override
	public Object doInBackground(int what) throws HttpException {
		switch (what) {
		case loadDtcWhat:// 加载故障码数据
			try {
				loadDtcData();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		case clearActuationWhat:// 清除动作测试
			try {
				actuationList.clear();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

		// Print text is built from the texts the views show now, so it reflects both layout
		// branches and any relabeling done in onActivityCreated.
		case 20013:// 生成打印内容
			StringBuilder stringBuffer = new StringBuilder();
			AppUtils.getReportType(mContext);
            // Matco views already contain their labels, so their text is copied line by line.
            // Other layouts prepend resource labels to each value.
            if(AppUtils.isMatco(mContext)){
				stringBuffer.append(modelText.getText()).append("\n");
				stringBuffer.append(vinText.getText()).append("\n");
				stringBuffer.append(engineText.getText()).append("\n");
				stringBuffer.append(mileageText.getText()).append("\n");
				stringBuffer.append(plateNumberText.getText()).append("\n");
				stringBuffer.append(testTimeText.getText()).append("\n");
				stringBuffer.append(vehicleVersionText.getText()).append("\n");
				stringBuffer.append(apkVersionText.getText()).append("\n");
				stringBuffer.append(diagnosePathText.getText()).append("\n");
			}else {
				stringBuffer.append(getString(R.string.Historical_records_title_txt) + "\n");
				stringBuffer.append(getString(R.string.diagnose_report_plate_number) + plateNumberText.getText() + "\t");
				if (AppUtils.isSimpleReport(mContext)) {
					stringBuffer.append(modelTitleText.getText().toString() + modelText.getText());
				} else {
					stringBuffer.append(makeTitleText.getText().toString() + makeText.getText() + "\t");
					stringBuffer.append(modelTitleText.getText().toString() + modelText.getText() + "\t");
					stringBuffer.append(yearTitleText.getText().toString() + yearText.getText());
				}
				stringBuffer.append("\t");
				stringBuffer.append(getString(R.string.Historical_records_vin_txt) + vinText.getText() + "\n");
				stringBuffer.append(getString(R.string.Historical_records_mileage_txt) + mileageText.getText() + "\n");
				if (!TextUtils.isEmpty(colorText.getText())) {
					stringBuffer.append(getString(R.string.Historical_records_color_txt) + colorText.getText() + "\n");
				}
				stringBuffer.append(getString(R.string.Historical_records_engine_txt) + engineText.getText() + "\n");
				stringBuffer.append(getString(R.string.report_diagnose_time) + testTimeText.getText() + "\n");
				stringBuffer.append(getString(R.string.Historical_records_car_model_software_version_txt) + vehicleVersionText.getText() + "\n");
				stringBuffer.append(getString(R.string.Historical_records_diagnostic_software_version_txt) + apkVersionText.getText() + "\n");
				stringBuffer.append(getString(R.string.diagloghistorydetail_userOperatePath) + diagnosePathText.getText() + "\n");
			}
			
			// The system-name header and each row's system name are added under the same flag, so
			// the columns stay aligned in the tab-separated text.
			String title4 = "";
			if(showSystemName){
				title4 = "\t" + getString(R.string.report_null_diangnose_name);
			}
			
			stringBuffer.append( getString(R.string.tv_fault_title) + "\t" 
			+ getString(R.string.tv_fault_value) + "\t" 
			+ getString(R.string.tv_fault_statue) + title4  +"\n") ;
			
			if(dtcList.isEmpty()) {
				stringBuffer.append(getString(R.string.tip_null_info) + "\n\n");
			}else{
				for (int i = 0; i < dtcList.size(); i++) {
					String content4 = "";
					if(showSystemName){
						content4 = "\t" + dtcList.get(i).getSystemName();
					}
					stringBuffer.append(dtcList.get(i).getDTC() + "\t"
							+ dtcList.get(i).getDescription() + "\t"
							+ dtcList.get(i).getStatus() + content4 +"\n");
				}
			}
		
			// Kept in a field after the build, even on the system printer path, which prints the
			// PDF at sharePath instead of this text.
			reportText = stringBuffer.toString();
		
			// Returning null here is matched by the early return in onSuccess, which would
			// otherwise cast null to Integer.
			if(PrintUtil.isDefaultSystemPrinter(mContext)){
				PrintUtil.printPdf(mContext, sharePath);
				return null;
			}
			Context context = mContext;
			Bitmap reportBitmap = BitmapUtil.createTextBitmap(context, reportText,null);
			// The logo bitmap is merged above the rendered text. An enabled printer then gets the
			// stored printer name added as a label; otherwise a further logo combination is
			// applied before sending.
			Bitmap bitmap= BitmapUtil.mergeBitmaps(BitmapUtil.getLogoBitmap(context),reportBitmap);
			if (PreferenceHelper.get(context).getBoolean(AppConfig.PRINTER_ENABLED, false)) {
				Bitmap newbitmap = BitmapUtil.addLabel(bitmap, PreferenceHelper.get(context).getString(AppConfig.PRINTER_NAME));
				return com.renvenix.framework.utils.NetPOSPrinterUtil.printPic(context, newbitmap);
			} else {
				Bitmap newbitmap = BitmapUtil.combineWithLogo(context,bitmap);
				return com.renvenix.framework.utils.NetPOSPrinterUtil.printPic(context, newbitmap);
			}
		default:
			return super.doInBackground(what);
		}
	}
	
	/**
	 * The header always includes TAB_4, but row TAB_4 values are empty unless showSystemName is
	 * true. An empty list sets no_dtc_data and omits the data key. On a JSONException the partly
	 * built object is still returned.
	 */
	final String getReportJson(){
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("isShowSYS", showSystemName);
			{//表头
				jsonObj.put("TAB_1", getString(R.string.tv_fault_title));
				jsonObj.put("TAB_2", getString(R.string.tv_fault_value));
				jsonObj.put("TAB_3", getString(R.string.tv_fault_statue));
				jsonObj.put("TAB_4", getString(R.string.tv_fault_system));
			}
			{//数据
				JSONArray array = new JSONArray();
				if (dtcList.isEmpty()) {
					jsonObj.put("no_dtc_data", true);
				} else {
					for (int i = 0; i < dtcList.size(); i++) {
						JSONObject object = new JSONObject();
						object.put("TAB_1", dtcList.get(i).getDTC());
						object.put("TAB_2", dtcList.get(i).getDescription());
						object.put("TAB_3", dtcList.get(i).getStatus());
						object.put("TAB_4",showSystemName? dtcList.get(i).getSystemName() : "");
						array.put(object);
					}
					jsonObj.put("data", array);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
	}
	/**
	 * Returns early when the fragment is detached, since the cases below look up views through
	 * getActivity().
	 */
	@Override
	public void onSuccess(int requestCode, Object result) {
		if (getActivity() == null) {
			return;
		}
		switch (requestCode) {
		case clearActuationWhat:
			actuationAdapter.actuationList = actuationList;
			actuationAdapter.notifyDataSetChanged();
			LoadingDialog.dismissLoading(mContext);
			break;
		case loadDtcWhat:
			// The adapter fields are assigned before notifyDataSetChanged so the list redraws from
			// the newly queried list and flag.
			dtcAdapter.dtcList = dtcList;
			dtcAdapter.showSystemName = showSystemName;
			dtcAdapter.notifyDataSetChanged();
			// The system-name column header exists only in some layouts, so each branch checks it
			// for null.
			TextView textView = (TextView)getActivity().findViewById(R.id.history_dtc_sys_name);
			if ( showSystemName  ) {
				if (textView != null) {
					textView.setVisibility(View.VISIBLE);
				}
			} else {
				if (textView != null) {
					textView.setVisibility(View.GONE);
				}
			}
			LoadingDialog.dismissLoading(mContext);
			break;

		case 20013:
	        // The system printer path produced no Integer result and handles its own UI.
	        if (PrintUtil.isDefaultSystemPrinter(mContext)) {
	            return;
	        }
			uiHandler.obtainMessage(0).sendToTarget();
			LoadingDialog.dismissLoading(mContext);
			//报错提示
			Activity activity = getActivity();
			// The result is the Integer returned by printPic in doInBackground; ErrorHandler
			// reports it first.
			int code = (Integer) result;
			ErrorHandler.showError(activity, code);
			// For code 4095, an enabled printer reopens the connect dialog and any other setup
			// gets a toast instead.
			if (code == 4095) {
				// 未连接打印机时提示重新连接
				if (PreferenceHelper.get(mContext).getBoolean(AppConfig.PRINTER_ENABLED, false)) {
					new PrinterConnectDialog(mContext).show();
				} else {
					ToastUtils.showLongToast(mContext, com.zenmeno.core.R.string.print_connect_printer);
				}
			}
			break;
		}
	}

	/**
	 * A print failure sends the same handler message as success and shows a failure toast. A DTC
	 * failure only closes the loading dialog, and clearActuationWhat has no failure handling here.
	 */
	@Override
	public void onFailure(int requestCode, int errorCode, Object result) {
		super.onFailure(requestCode, errorCode, result);
		switch (requestCode) {
		case 20013:
			uiHandler.obtainMessage(0).sendToTarget();
			LoadingDialog.dismissLoading(mContext);
			ToastUtils.showToast(getActivity(), R.string.print_error_fail);
			break;
		case loadDtcWhat:
			LoadingDialog.dismissLoading(mContext);
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The icon layouts exist only for the newer non-Matco layout; elsewhere they are null and
		// nothing changes.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (landIconLayout != null && portIconLayout != null) {
				landIconLayout.setVisibility(View.VISIBLE);
				portIconLayout.setVisibility(View.GONE);
			}
		} else {
			if (landIconLayout != null && portIconLayout != null) {
				landIconLayout.setVisibility(View.GONE);
				portIconLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In special mode, back resets the diagnose state when this history screen is the current
		// module; the key is still passed to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(AppUtils.isSpecialMode()){
				if(DiagnoseManager.getInstance().isCurrentModule(DiagnoseManager.historicalRecordsFragmentName)){
					DiagnoseManager.getInstance().resetDiagState ();
				}
			} 
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		DiagnoseViewManager.getInstance().setVisibility(getActivity(), false);
		if (mileageText != null && vehicleInfo != null) {
			if (AppUtils.isMatco(mContext)) {
				setLabeledText(mileageText,getString(R.string.Historical_records_mileage_txt), 
						AppUtils.formatMileage(mContext, vehicleInfo.getMileage()+"", true));
			} else {
				mileageText.setText(AppUtils.formatMileage(mContext, vehicleInfo.getMileage()+"", true));
			}
		}
	}

    /**
     * Last report text built by request 20013.
     */
    private String reportText;
    /**
     * PDF path handed to PrintUtil.printPdf when the default system printer is used.
     */
    String sharePath;
    /**
     * Receives message 0 after both a successful and a failed print.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new ReportUiHandler(this);
}
