/*
 * Form for the shop, tester, customer and service-fee details used in a printed diagnostic report.
 * The constructor builds the form, prefills tester, customer and fee from stored values, and
 * starts loading the shop record for the device serial; ShopInfoLoadCallback later copies that
 * record into the fields. ConfigChangeListener calls applyOrientation on rotation. Confirm checks
 * the email, copies the fields into shopInfo, saves tester, customer and fee locally, uploads the
 * cropped photo when photoChanged is set, saves the record and calls onSelectReportFormatBack;
 * skip only calls back. setReportFormatListener must run before any photo action, since it creates
 * cropHelper.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.ReportDialogHelper.ReportDialogCallback;
import com.renvenix.x431pro.activity.ecology.OssUploader;
import com.renvenix.x431pro.activity.login.CountrySelectActivity;
import com.renvenix.x431pro.activity.setting.manager.ShopInfoManager;
import com.renvenix.x431pro.module.shop.model.ShopInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ComponentUtil;
import com.renvenix.x431pro.utils.ImagePathUtils;
import com.renvenix.x431pro.utils.ShopInfoStore;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.location.LocationUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ConfigChangeLayout;
import com.renvenix.x431pro.widget.TesterInfoDropdownEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 商铺信息填写, 用于打印诊断报告
 */
public final class ShopInfoDialog extends com.renvenix.x431pro.widget.dialog.ReportDialog {
    /**
     * Tester names for the dropdown, reloaded from ShopInfoManager on every onStart.
     */
    ArrayList<String> testerList = new ArrayList<String>();
    /**
     * Form root built in the constructor; ShopInfoLoadCallback checks it for null before touching
     * any view.
     */
    View contentView = null;
    private ConfigChangeLayout configChangeLayout;
    /**
     * Two column containers sized by applyOrientation.
     */
    private LinearLayout infoLayout1, infoLayout2;
    /**
     * 诊断报告维修人员
     */
    private TesterInfoDropdownEditText testerEdit;
    private TextView addTesterView;
    /**
     * 客户名称
     */
    private ClearEditText customerEdit;

    EditText companyNameEdit;
    EditText addressLine1Edit;
    EditText addressLine2Edit;
    EditText cityEdit;
    EditText stateEdit;
	EditText zipcodeEdit;
    EditText phoneEdit;
    EditText emailEdit;
    /**
     * 服务费
     */
    EditText serviceFeeEdit;
    /**
     * 商店logo
     */
    public ImageView shopPhotoView;
    public String selectedPhotoPath;
    /**
     * 选择国家
     */
    public TextView countryText;

    /**
     * Logo picker used by the popup buttons and by a logo click on a device without a camera; it
     * is null until setReportFormatListener runs.
     */
    public ImagePathUtils cropHelper;
    /**
     * Receives onSelectReportFormatBack after confirm or skip, and showInputReportDialog from the
     * add-tester link. The country picker starts only when this is set.
     */
    private ReportDialogCallback reportFormatListener = null;
    public String reportTitle;
    /**
     * Static, so all instances share it and each new dialog overwrites it in the constructor;
     * confirm uploads this file when photoChanged is set.
     */
    public static String cropPath = null;
    private PopupWindow imagePopup;
    /**
     * Static target for camera captures, also reset in each constructor.
     */
    public static String cameraPath = null;
    private PreferenceHelper prefs;
    private ShopInfoManager shopInfoManager;
    private ShopInfoStore preferenceUtil;
    /**
     * Starts as AppUtils.getShopInfo() and is replaced by the loaded record on success; confirm
     * writes the form into whichever object is current at that time.
     */
    public ShopInfo shopInfo;
    /**
     * Not set in this class; when it is true at confirm and cropPath exists, the photo is
     * uploaded.
     */
    public boolean photoChanged;
    /**
     * Remote key for the photo upload, fixed at construction.
     */
    private String remotePhotoPath;
    /**
     * Device serial from preferences; it keys both the load and the save of the shop record.
     */
    private String serialNumber;
    private String testerName;
    private String customerName;
	/**
	 * 打印报告 服务费
	 */
	private TextView serviceFeeTitleView;
	private LinearLayout serviceFeeLayout;
    Context context;

    public ShopInfoDialog(Context context, int reportType) {
        super(context, reportType);
        // The key has the form shop/<yyyyMMdd>/<user_id>/shopphoto.png, with the date taken when
        // the dialog is built, so one dialog always uploads to the same key.
        remotePhotoPath = "shop/" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(System.currentTimeMillis()) + "/" + PreferenceHelper
                .getInstance(context).get("user_id") + "/shopphoto.png";
        this.context = context;
        setTitle(R.string.more_information);
        prefs = PreferenceHelper.getInstance(context);
        shopInfoManager = new ShopInfoManager(context);
        preferenceUtil = ShopInfoStore.getInstance();
        shopInfoManager = new ShopInfoManager(this.context);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_input_more_info_us, null);

        // button1 acts as confirm and button2 as skip; both ids are handled in onClick.
        button1.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);
        button2.setText(R.string.skip);
        button1.setText(R.string.common_confirm);
        applyButtonBackground(2);
        // The paths are read on each construction and stored in the static fields.
        cropPath = LocationUtils.getLocalPhotoPath();
        cameraPath = LocationUtils.getCameraPhotoPath();
        configChangeLayout = (ConfigChangeLayout) contentView.findViewById(R.id.config_change_layout);
        infoLayout1 = (LinearLayout) contentView.findViewById(R.id.ll_more_info1);
        infoLayout2 = (LinearLayout) contentView.findViewById(R.id.ll_more_info2);
        // The initial layout follows the current orientation; later rotations arrive through the
        // ConfigChangeListener registered next.
        if (DeviceUtils.isLandscape(this.context)) {
            configChangeLayout.setOrientation(LinearLayout.HORIZONTAL);
            applyOrientation(Configuration.ORIENTATION_LANDSCAPE);
        } else {
            configChangeLayout.setOrientation(LinearLayout.VERTICAL);
            applyOrientation(Configuration.ORIENTATION_PORTRAIT);
        }
        configChangeLayout.setListener(new ConfigChangeListener(this));
        shopInfo = AppUtils.getShopInfo();
        testerEdit = (TesterInfoDropdownEditText) contentView.findViewById(R.id.edit_tester);
        testerEdit.setView(testerEdit);
        testerEdit.setFirstLetterCaps(true);
        customerEdit = (ClearEditText) contentView.findViewById(R.id.edit_customer);
        customerEdit.setFirstLetterCaps(true);
        // In customer-info mode, both the job-number label and the customer hint show the
        // customer-info text.
        if (AppUtils.isCustomerInfoMode(this.context)) {
            ((TextView) contentView.findViewById(R.id.tv_jobNo)).setText(R.string.customer_info_red);
            customerEdit.setHint(R.string.customer_info_red);
        }
        shopPhotoView = (ImageView) contentView.findViewById(R.id.iv_shop_picture);
        if (AppUtils.useAlternateShopLogo(this.context)) {
        	shopPhotoView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.u2_normal_topdon));
        }
        // This dialog is the click listener for the logo, the add-tester link and the country
        // text, all routed through onClick.
        shopPhotoView.setOnClickListener(this);
        companyNameEdit = (EditText) contentView.findViewById(R.id.edit_company_name);
        addressLine1Edit = (EditText) contentView.findViewById(R.id.edit_address_line1);
        addressLine2Edit = (EditText) contentView.findViewById(R.id.edit_address_line2);
        cityEdit = (EditText) contentView.findViewById(R.id.edit_address_city);
        stateEdit = (EditText) contentView.findViewById(R.id.edit_address_state);
		zipcodeEdit = (EditText) contentView.findViewById(R.id.edit_zipcode);
        emailEdit = (EditText) contentView.findViewById(R.id.edit_company_emial);
        phoneEdit = (EditText) contentView.findViewById(R.id.edit_company_phone);

        // The stored tester name prefills the field here, and onStart sets it again from the same
        // source.
        testerName = shopInfoManager.getTesterName();
        if (!StringUtils.isEmpty(testerName)) {
            testerEdit.setText(testerName);
        }
        customerName = prefs.get("report_customer_name");
        // A stored customer name fills the field only while the field is still empty.
        if (!StringUtils.isEmpty(customerName) && TextUtils.isEmpty(customerEdit.getText().toString())) {
            customerEdit.setText(customerName);
        }
        addTesterView = (TextView) contentView.findViewById(R.id.tv_add_tester);
        addTesterView.setOnClickListener(this);

        serviceFeeEdit = (EditText) contentView.findViewById(R.id.edit_service_fee);
        // The last saved fee is shown even when the row stays hidden, and the loaded record may
        // overwrite it.
        serviceFeeEdit.setText(prefs.get("report_diag_service_fee"));
		serviceFeeTitleView = (TextView) contentView.findViewById(R.id.tv_service_fee_title);
		serviceFeeLayout = (LinearLayout) contentView.findViewById(R.id.ll_service_fee_input);
		// Only this branch changes the fee row's visibility, so its state when the fee is disabled
		// comes from the layout.
		if (GDApplication.isServiceFeeEnabled()) {
			serviceFeeTitleView.setVisibility(View.VISIBLE);
			serviceFeeLayout.setVisibility(View.VISIBLE);
		}

        countryText = (TextView) contentView.findViewById(R.id.tv_country);
        countryText.setOnClickListener(this);
        serialNumber = prefs.get("serialNo");
        // The loading indicator stays up until ShopInfoLoadCallback receives success or failure.
        LoadingDialog.showLoading(this.context);
        shopInfoManager.loadShopInfo(serialNumber, new ShopInfoLoadCallback(this));
    }

    /**
     * Landscape lays the columns side by side, each wrapping its content width. Any other value,
     * including undefined, stacks them vertically at full width. Height always wraps content.
     */
    void applyOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            configChangeLayout.setOrientation(LinearLayout.HORIZONTAL);
            int layout1Param = LinearLayout.LayoutParams.WRAP_CONTENT;
            int layout2Param = LinearLayout.LayoutParams.WRAP_CONTENT;
            infoLayout1.setLayoutParams(new LinearLayout.LayoutParams(layout1Param, LinearLayout.LayoutParams.WRAP_CONTENT));
            infoLayout2.setLayoutParams(new LinearLayout.LayoutParams(layout2Param, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            configChangeLayout.setOrientation(LinearLayout.VERTICAL);
            int layout1Param = LinearLayout.LayoutParams.MATCH_PARENT;
            int layout2Param = LinearLayout.LayoutParams.MATCH_PARENT;
            infoLayout1.setLayoutParams(new LinearLayout.LayoutParams(layout1Param, LinearLayout.LayoutParams.WRAP_CONTENT));
            infoLayout2.setLayoutParams(new LinearLayout.LayoutParams(layout2Param, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Nulls the field after dismissing, so the next logo click builds a new popup.
     */
    private void dismissImagePopup() {
        if (imagePopup != null) {
            imagePopup.dismiss();
            imagePopup = null;
        }
    }

    @Override
    public View createContentView() {
        return contentView;
    }

    /**
     * cropHelper is created only here and needs the owner activity, so this must run before the
     * shop picture or popup buttons are clicked.
     */
    public void setReportFormatListener(ReportDialogCallback listener) {
        this.reportFormatListener = listener;
        // Reads getOwnerActivity() at this moment, so cropHelper does not see an owner set after
        // this call.
        cropHelper = new ImagePathUtils(context, this.getOwnerActivity());
    }

    /**
     * Left empty, so ReportDialog.onConfigChanged resizes nothing here; orientation changes are
     * handled by applyOrientation through ConfigChangeListener.
     */
    @Override
    public void adjustSize() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1: // 确定
                // Email is optional. Only a non-empty value that fails StringUtils.isEmail shows a
                // toast and returns, which leaves the dialog open and saves nothing.
                String shopMail = emailEdit.getText().toString();
                boolean isRightForm = true;
                if (!TextUtils.isEmpty(shopMail) && !StringUtils.isEmail(shopMail)) {
                    isRightForm = false;
                    ToastUtils.show(context, R.string.register_email_format);
                }
                if (isRightForm) {
                    String shopName = companyNameEdit.getText().toString();
                    String addressLine1 = addressLine1Edit.getText().toString();
                    String addressLine2 = addressLine2Edit.getText().toString();
                    String city = cityEdit.getText().toString();
                    String state = stateEdit.getText().toString();
                    String zipcode = zipcodeEdit.getText().toString();
                    String shopPhoneNumber = phoneEdit.getText().toString();
                    String tester = testerEdit.getText().toString();
                    String serviceFee = serviceFeeEdit.getText().toString();
                    StringBuilder address = new StringBuilder();
                    if (!TextUtils.isEmpty(addressLine1)) {
                        address.append(addressLine1).append(" ");
                    }
                    if (!TextUtils.isEmpty(addressLine2)) {
                        address.append(addressLine2).append(" ");
                    }
                    if (!TextUtils.isEmpty(city)) {
                        address.append(city).append(" ");
                    }
                    if (!TextUtils.isEmpty(state)) {
                        address.append(state);
                    }
                    // Every field is written, so an empty input clears the stored value rather
                    // than keeping the old one.
                    shopInfo.setCompany_address(address.toString());
                    shopInfo.setCompany_fullname(shopName);
                    shopInfo.setAddressline1(addressLine1);
                    shopInfo.setAddressline2(addressLine2);
                    shopInfo.setAddressCity(city);
                    shopInfo.setAddressProvince(state);
					shopInfo.setZipcode(zipcode);
                    shopInfo.setTelephone(shopPhoneNumber);
                    shopInfo.setEmail(shopMail);
                    shopInfo.setService_fee(serviceFee);
                    shopInfo.setCountry(countryText.getText().toString());
                    // Tester, customer name and fee are also kept locally so the next dialog
                    // prefills them.
                    ShopInfoManager.saveTesterName(tester);
                    prefs.put("report_customer_name", customerEdit.getText().toString());
                    prefs.put("report_diag_service_fee", serviceFeeEdit.getText().toString());
                    // The photo is uploaded only when photoChanged is set and the local file
                    // exists. The upload is started before the shop info is saved.
                    if (photoChanged && FileUtils.fileExists(cropPath)) {
                        new OssUploader(new EcologyUploadCallback(this)).upload(remotePhotoPath, cropPath);
                    }
                    shopInfoManager.saveShopInfo(serialNumber, shopInfo);
                } else {
                    return;
                }
                // Clearing needSendAdas before dismiss stops ReportDialog.dismiss from sending its
                // command on this path; skip and add-tester do the same.
                needSendAdas = false;
                dismiss();
                if (reportFormatListener != null) {
                    reportFormatListener.onSelectReportFormatBack();
                }
                break;
            case R.id.button2: // 跳过
                needSendAdas = false;
                dismiss();
                if (reportFormatListener != null) {
                    reportFormatListener.onSelectReportFormatBack();
                }
                break;
            case R.id.iv_shop_picture: // 商店logo
                if (ComponentUtil.hasCamera()) {
                    // The popup is built once and reused until dismissImagePopup clears the field;
                    // after an outside touch closes it, the next click shows the same instance
                    // again.
                    if (imagePopup != null) {
                        if (imagePopup.isShowing()) {
                            imagePopup.dismiss();
                        }
                    } else {
                        DisplayMetrics dm = context.getResources().getDisplayMetrics();
                        int screenHeight = dm.heightPixels;
                        int screenWidth = dm.widthPixels;
                        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_report_logo_popup_dialog, null);
                        Button btnCamera = (Button) contentView.findViewById(R.id.pop_btnCamera);
                        Button btnLocalImage = (Button) contentView.findViewById(R.id.pop_btnLocalImage);
                        Button btnCancel = (Button) contentView.findViewById(R.id.pop_btnCancel);
                        btnCamera.setOnClickListener(this);
                        btnLocalImage.setOnClickListener(this);
                        btnCancel.setOnClickListener(this);
                        // Portrait screens get half the width and a quarter of the height, and
                        // other screens get a third of each. Example: 1080x1920 gives 540x480, and
                        // 1920x1080 gives 640x360; a square screen takes the thirds branch.
                        if (screenHeight > screenWidth) {
                            imagePopup = new PopupWindow(contentView, screenWidth / 2, screenHeight / 4);
                        } else {
                            imagePopup = new PopupWindow(contentView, screenWidth / 3, screenHeight / 3);
                        }
                        // Focusable and outside-touchable with a background drawable, so a tap
                        // outside can close it.
                        imagePopup.setFocusable(true);
                        imagePopup.setOutsideTouchable(true);
                        imagePopup.setBackgroundDrawable(new BitmapDrawable());
                    }
                    if (imagePopup != null) {
                        int popWidth = imagePopup.getWidth();
                        int logoWidth = shopPhotoView.getWidth();
                        // The x offset -(popWidth - logoWidth) aligns the popup's right edge with
                        // the logo's right edge. Example: a popup 540 wide and a logo 200 wide
                        // give -340.
                        imagePopup.showAsDropDown(shopPhotoView, -(popWidth - logoWidth), 0);
                    }
                    // This break is inside the camera branch, so it ends the switch only when a
                    // camera exists.
                    break;
                }
                // 无相机时直接从本地选择图片
            case R.id.pop_btnLocalImage:
                cropHelper.pickLocalImage();
                dismissImagePopup();
                break;
            case R.id.pop_btnCamera:
                // The capture goes to the static cameraPath set in the constructor.
                cropHelper.takePhoto(cameraPath);
                dismissImagePopup();
                break;
            case R.id.pop_btnCancel:
                dismissImagePopup();
                break;
            case R.id.tv_add_tester:
                // Closes this dialog before asking the listener to show report input dialog 4.
                needSendAdas = false;
                dismiss();
                reportFormatListener.showInputReportDialog(4);
                break;
            case R.id.tv_country:
                Intent intent = new Intent();
                intent.setClass(context, CountrySelectActivity.class);
                if (reportFormatListener != null) {
                    // The picker starts from the owner activity with request code 2000, so the
                    // chosen country arrives in that activity's onActivityResult, not here.
                    this.getOwnerActivity().startActivityForResult(intent, 2000);
                }
                break;
            default:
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

    /**
     * Runs on each start: it reloads the tester list and resets the tester field to the stored
     * name, replacing any text typed earlier. super.onStart also sets needSendAdas back to true.
     */
    @Override
    protected void onStart() {
        super.onStart();
        testerList = shopInfoManager.getTesterList();
        testerEdit.setList(testerList);
        testerEdit.setText(shopInfoManager.getTesterName());
    }
}
