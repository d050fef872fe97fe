/*
 * Collects the testing institution's shop details and saves them before handing off to the next
 * report dialog. The constructor inflates the form and uses build flags to pick one of two field
 * sets. It then shows a loading indicator and sends two asynchronous requests, one for the saved
 * shop info and one for the location, and the callbacks of both write into the same inputs and
 * into shopInfo. In the domestic set, the zipcode, email and fax inputs are made tap-only and
 * reused for store type and business hours through StoreTypeDialog and TimePickerDialog. Confirm
 * checks the inputs in order, copies them into shopInfo, uploads a changed photo, saves, and calls
 * reportListener; Skip does the exit steps without saving.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.golo3.message.LocationRequest;
import com.renvenix.golo3.message.NetworkManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.ReportDialogHelper.ReportDialogCallback;
import com.renvenix.x431pro.activity.ecology.OssUploader;
import com.renvenix.x431pro.activity.setting.SeleteAddressActivity;
import com.renvenix.x431pro.activity.setting.manager.ShopInfoManager;
import com.renvenix.x431pro.module.shop.model.ShopInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ComponentUtil;
import com.renvenix.x431pro.utils.ImagePathUtils;
import com.renvenix.x431pro.utils.ShopInfoStore;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.location.LocationUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class CompanyInfoDialog extends ReportDialog {
    /**
     * Static, so every instance shares these two paths; the constructor resets both. cameraPath is
     * where the camera writes, and cropPath is the file uploaded on confirm.
     */
    public static String cameraPath;
    public static String cropPath;
    Context context;
    EditText companyNameInput;
    EditText companyAddressInput;
    EditText zipcodeInput;
    EditText emailInput;
    /**
     * Tapping it opens the camera/gallery popup, and CompanyInfoCallback draws the saved photo
     * into it.
     */
    public ImageView shopPhotoView;
    public String selectedPhotoPath;
    private LinearLayout faxLayout;
    /**
     * Set in the constructor before either request is sent; CompanyInfoCallback does nothing while
     * it is null.
     */
    View contentView = null;
    EditText phoneInput;
    private PreferenceHelper userPreferences;
    private ShopInfoStore appConfig;
    /**
     * Read from preferences; it is the key for both loading and saving the shop info.
     */
    private String serialNo;
    private ShopInfoManager shopInfoManager;
    public String mReportName;
    /**
     * Upload key in the form "shop/<yyyyMMdd>/<user_id>/shopphoto.png", with the date taken when
     * the dialog is built.
     */
    private String photoPath;
    /**
     * Confirm uploads cropPath only when this is true and the file exists; nothing in this class
     * sets it.
     */
    public boolean photoChanged;
    /**
     * These text fields are snapshots taken at the start of confirm and are used only within that
     * click.
     */
    private String companyNameText = "";
    private String companyAddressText = "";
    private String phoneText = "";
    private String emailText = "";
    private String zipcodeText = "";
    EditText faxInput;
    private String faxText = "";
    EditText addressLine1Input;
    EditText addressLine2Input;
    EditText cityInput;
    EditText provinceInput;
    /**
     * Unlike the fields above these start as null, but confirm assigns all of them before any use.
     */
    private String addressLine1Text;
    private String addressLine2Text;
    private String cityText;
    private String provinceText;
    public ImagePathUtils cropHelper;
    private String reportText = "";
    private ReportDialogCallback reportListener = null;
    /**
     * Static and shared across instances; dismissPopup clears it, so the next photo tap builds a
     * fresh popup.
     */
    private static PopupWindow popupWindow;
    /**
     * Replaced whole by CompanyInfoCallback on a successful load, partly updated by
     * LocationCallback, and filled from the inputs on confirm.
     */
    public ShopInfo shopInfo = new ShopInfo();
    /**
     * The last picker and store-type dialog are kept so that onStop can close them.
     */
    private TimePickerDialog timePickerDialog;
    private StoreTypeDialog storeTypeDialog;

    /**
     * Returns the view inflated in the constructor rather than inflating a new one.
     */
    @Override
    public View createContentView() {
        return contentView;
    }

    public void setReportListener(ReportDialogCallback reportListener) {
        this.reportListener = reportListener;
        // cropHelper is created only here, so the camera and gallery actions need
        // setReportListener to have run first. Both buttons also call reportListener, so it must
        // be set before the dialog is used.
        cropHelper = new ImagePathUtils(context, getOwnerActivity());
    }

    /**
     * Builds the layout, picks the field set, then starts loading the saved shop info and the
     * location. The loading indicator shown here is dismissed by CompanyInfoCallback on both success
     * and failure.
     */
    public CompanyInfoDialog(Context context, int millis) {
        super(context, millis);
        // Locale.CHINA only fixes the formatting locale, so the date comes out as plain digits
        // such as yyyyMMdd.
        photoPath = "shop/" +
                new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(System.currentTimeMillis()) +
                "/" + PreferenceHelper.getInstance(context).getString("user_id") + "/shopphoto.png";
        this.context = context;
        setTitle(R.string.report_test_institutions);
        userPreferences = PreferenceHelper.getInstance(context);
        appConfig = ShopInfoStore.getInstance();
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_input_institutions_info, null);
        // button1 is Confirm and button2 is Skip, and both are routed through onClick.
        button1.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);
        button2.setText(R.string.skip);
        button1.setText(R.string.common_confirm);
        applyButtonBackground(2);

        faxLayout = contentView.findViewById(R.id.ll_company_fax);
        companyNameInput = contentView.findViewById(R.id.edit_company_name);
        companyAddressInput = contentView.findViewById(R.id.edit_company_address);
        zipcodeInput = contentView.findViewById(R.id.edit_company_zipcode);
        emailInput = contentView.findViewById(R.id.edit_company_emial);
        // In the domestic set emailInput is made non-focusable below, so this check can only fire
        // in the other set.
        emailInput.setOnFocusChangeListener(new EmailFocusListener(this));
        phoneInput = contentView.findViewById(R.id.edit_company_phone);
        faxInput = contentView.findViewById(R.id.edit_company_fax);
        addressLine1Input = contentView.findViewById(R.id.edit_company_address_line1);
        addressLine2Input = contentView.findViewById(R.id.edit_company_address_line2);
        cityInput = contentView.findViewById(R.id.edit_company_address_city);
        provinceInput = contentView.findViewById(R.id.edit_company_address_province);
        // The same condition is used in the confirm handler and, negated, in CompanyInfoCallback.
        // All three must change together, or the fields shown, validated and filled in will
        // disagree.
        if (!AppUtils.isDomesticBuild() || AppUtils.isOverseasBuild() || GDApplication.isGoloEnabled() || AppUtils.needsExtraFields(CompanyInfoDialog.this.context)) {
            companyAddressInput.setVisibility(View.GONE);
            // When extra fields are needed the fax row is shown, and the email keyboard action
            // becomes "next" so input moves on to the following field.
            if (AppUtils.needsExtraFields(CompanyInfoDialog.this.context)) {
                faxLayout.setVisibility(View.VISIBLE);
                faxInput.setVisibility(View.VISIBLE);
                emailInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
        } else {
            // Shows the fax row, which this set reuses for the business end time.
            faxLayout.setVisibility(View.VISIBLE);
            faxInput.setVisibility(View.VISIBLE);
            faxInput.setVisibility(View.VISIBLE);

            // Hiding these also switches off their checks in confirm, which tests isShown or
            // visibility before requiring them.
            addressLine1Input.setVisibility(View.GONE);
            addressLine2Input.setVisibility(View.GONE);
            cityInput.setVisibility(View.GONE);
            provinceInput.setVisibility(View.GONE);

            // Non-focusable inputs with click listeners open pickers or an activity instead of the
            // keyboard; the hints relabel the reused zipcode, email and fax inputs.
            companyAddressInput.setFocusable(false);
            companyAddressInput.setOnClickListener(this);
            zipcodeInput.setFocusable(false);
            zipcodeInput.setOnClickListener(this);
            zipcodeInput.setHint(R.string.shop_type);
            emailInput.setFocusable(false);
            emailInput.setOnClickListener(this);
            emailInput.setHint(R.string.shop_business_start);
            faxInput.setFocusable(false);
            faxInput.setOnClickListener(this);
            faxInput.setHint(R.string.shop_business_end);
        }

        shopPhotoView = contentView.findViewById(R.id.iv_shop_picture);
        // OEM builds replace the default placeholder picture before any saved photo is loaded over
        // it.
        if (AppUtils.isOemBrand(context)) {
            shopPhotoView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.u2_normal_topdon));
        }
        shopPhotoView.setOnClickListener(this);

        serialNo = userPreferences.getString("serialNo");
        shopInfoManager = new ShopInfoManager(this.context);
        LoadingDialog.showLoading(this.context);

        // The callback may replace shopInfo and overwrite the inputs, so it must be created after
        // every input above is looked up.
        shopInfoManager.loadShopInfo(serialNo, new CompanyInfoCallback(this));
        cropPath = LocationUtils.getLocalPhotoPath();
        cameraPath = LocationUtils.getCameraPhotoPath();
        LocationRequest locationRequest = new LocationRequest("location", 1000);
        // LocationCallback writes the combined address into companyAddressInput and the address
        // parts into shopInfo, the same targets the shop-info load writes.
        NetworkManager.getInstance().sendRequest(locationRequest, new LocationCallback(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.button1:
                // Stays false unless the checks for the current field set pass, and only then are
                // the photo and shop info saved and the dialog closed.
                boolean checkPass = false;
                // All inputs are read, hidden ones too, so that the checks and the save below use
                // one consistent copy.
                companyNameText = companyNameInput.getText().toString();
                companyAddressText = companyAddressInput.getText().toString();
                phoneText = phoneInput.getText().toString();
                emailText = emailInput.getText().toString();
                zipcodeText = zipcodeInput.getText().toString();
                faxText = faxInput.getText().toString();
                addressLine1Text = addressLine1Input.getText().toString();
                addressLine2Text = addressLine2Input.getText().toString();
                cityText = cityInput.getText().toString();
                provinceText = provinceInput.getText().toString();
                // Checks run in order and the first failure shows a single toast and keeps the
                // dialog open; only a missing name moves focus.
                if (StringUtils.isEmpty(companyNameText)) {
                    ToastUtils.showToast(
                            context,
                            context.getString(R.string.print_garage_name_txt) +
                                    context.getString(R.string.content_can_not_null));
                    companyNameInput.requestFocus();
                } else if (companyAddressInput.isShown() && StringUtils.isEmpty(companyAddressText)) {
                    ToastUtils.showToast(
                            context,
                            context.getString(R.string.print_company_address_txt) +
                                    context.getString(R.string.content_can_not_null));
                } else if (addressLine1Input.isShown() && addressLine2Input.isShown()
                    && StringUtils.isEmpty(addressLine1Text) && StringUtils.isEmpty(addressLine2Text)) {
                    ToastUtils.showToast(
                            context,
                            context.getString(R.string.address_line_error_tips));
                } else if (cityInput.getVisibility() == View.VISIBLE
                    && StringUtils.isEmpty(cityText)) {
                    ToastUtils.showToast(
                            context,
                            context.getString(R.string.address_city_error_tips));
                } else if (provinceInput.isShown() && StringUtils.isEmpty(provinceText)) {
                    ToastUtils.showToast(
                            context,
                            context.getString(R.string.address_province_tips));
                } else if (StringUtils.isEmpty(phoneText)) {
                    ToastUtils.showToast(context, R.string.factoryphone_null);
                } else if (!StringUtils.isValidPhone(phoneText)) {
                    ToastUtils.showToast(context, R.string.mine_bind_phone_error);
                } else {
                    // These three values are written before the set-specific checks, so a later
                    // failure leaves them in shopInfo while the dialog stays open.
                    shopInfo.setSerial_number(serialNo);
                    shopInfo.setCompany_fullname(companyNameText);
                    shopInfo.setTelephone(phoneText);

                    if (!AppUtils.isDomesticBuild() || AppUtils.isOverseasBuild() || GDApplication.isGoloEnabled() || AppUtils.needsExtraFields(CompanyInfoDialog.this.context)) {
                        // Zipcode and a valid email are required here; fax, address lines, city
                        // and province are saved as entered, possibly empty.
                        if (StringUtils.isEmpty(zipcodeText)) {
                            ToastUtils.showToast(context, context.getString(R.string.register_hint_zipcode) +
                                    context.getString(R.string.content_can_not_null));
                        } else if (StringUtils.isEmpty(emailText)) {
                            ToastUtils.showToast(context, context.getString(R.string.register_hint_email) +
                                    context.getString(R.string.content_can_not_null));
                        } else if (!StringUtils.isValidEmail(emailText)) {
                            ToastUtils.showToast(context, R.string.register_email_format);
                        } else {
                            checkPass = true;
                            shopInfo.setEmail(emailText);
                            shopInfo.setZipcode(zipcodeText);
                            shopInfo.setFax(faxText);
                            shopInfo.setAddressline1(addressLine1Text);
                            shopInfo.setAddressline2(addressLine2Text);
                            shopInfo.setAddressCity(cityText);
                            shopInfo.setAddressProvince(provinceText);
                        }
                    } else {
                        // The tag holds the chosen store-type id, or "" if none was picked.
                        // Zipcode and email are cleared because these inputs held store type and
                        // hours, and the address parts keep what the load or location response
                        // wrote, since companyAddressText is only checked for emptiness.
                        shopInfo.setStore_type(zipcodeInput.getTag() == null ? "" : (String) zipcodeInput.getTag());
                        shopInfo.setStart_business_hours(emailText);
                        shopInfo.setEnd_business_hours(faxText);
                        shopInfo.setZipcode("");
                        shopInfo.setEmail("");
                        checkPass = true;
                    }
                    // The upload is started and the shop info is saved right away, without waiting
                    // for the upload result.
                    if (checkPass) {
                        //门店图片发生变化时上传图片
                        if (photoChanged && FileUtils.isFileExists(cropPath))
                            new OssUploader(new ShopUploadCallback(this)).upload(photoPath, cropPath);
                        // The dialog is then closed and the next report dialog opened with the
                        // argument 1, the same steps as Skip.
                        shopInfoManager.saveShopInfo(serialNo, shopInfo);
                        dismissPopup();
                        needSendAdas = false;
                        dismiss();
                        reportListener.showInputReportDialog(1);
                    }
                }
                break;
            // Leaves without checking or saving anything the user typed.
            case R.id.button2:
                dismissPopup();
                needSendAdas = false;
                dismiss();
                reportListener.showInputReportDialog(1);
                break;
            // Both picker buttons close the popup after starting the capture or gallery request
            // through cropHelper.
            case R.id.pop_btnCamera://相机
                cropHelper.takePhoto(cameraPath);
                dismissPopup();
                break;
            case R.id.pop_btnLocalImage://相册
                cropHelper.pickLocalImage();
                dismissPopup();
                break;
            case R.id.pop_btnCancel://取消
                dismissPopup();
                break;
            // An existing popup is reused: it is dismissed if showing and then shown again below.
            // Without a camera the gallery opens directly.
            case R.id.iv_shop_picture:
                if (ComponentUtil.hasCamera()) {
                    if (popupWindow != null) {
                        if (popupWindow.isShowing())
                            popupWindow.dismiss();
                    } else {
                        DisplayMetrics dm = context.getResources().getDisplayMetrics();
                        int screenHeight = dm.heightPixels;
                        int screenWidth = dm.widthPixels;

                        View photoPopview = LayoutInflater.from(context).inflate(R.layout.layout_report_logo_popup_dialog, null);
                        Button btnCamera = photoPopview.findViewById(R.id.pop_btnCamera);
                        Button btnLocalImage = photoPopview.findViewById(R.id.pop_btnLocalImage);
                        Button btnCancel = photoPopview.findViewById(R.id.pop_btnCancel);
                        btnCamera.setOnClickListener(this);
                        btnLocalImage.setOnClickListener(this);
                        btnCancel.setOnClickListener(this);

                        // Portrait uses half the width and a quarter of the height, so 1080x1920
                        // gives 540x480; landscape uses a third of each, so 1920x1080 gives
                        // 640x360.
                        if (screenHeight > screenWidth)
                            popupWindow = new PopupWindow(photoPopview, screenWidth / 2, screenHeight / 4);
                        else
                            popupWindow = new PopupWindow(photoPopview, screenWidth / 3, screenHeight / 3);
                        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
                        popupWindow.setOutsideTouchable(true); // 设置PopupWindow可触摸补充：可以点击外部消失
                        // A background drawable is set so that outside touches, allowed just
                        // above, can dismiss the popup.
                        popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置非PopupWindow区域可触摸
                    }
                    // The x offset of -(popup width - photo width) lines up the right edges, for
                    // example -(540 - 200) = -340.
                    if (popupWindow != null)
                        popupWindow.showAsDropDown(shopPhotoView, -(popupWindow.getWidth() - shopPhotoView.getWidth()), 0);

                } else {
                    // 没有相机时直接从相册选择
                    cropHelper.pickLocalImage();
                    dismissPopup();
                }
                break;
            // Only the domestic set attaches this click, and StoreTypeSelectListener writes the
            // chosen name and its id tag back into zipcodeInput.
            case R.id.edit_company_zipcode:
                storeTypeDialog = new StoreTypeDialog(getContext(), new StoreTypeSelectListener(this));
                storeTypeDialog.setTitleText("选择类别");
                storeTypeDialog.show();
                break;
            // Taps on the address input within 2000 ms of the last one are ignored, so the address
            // screen opens only once; this method doesn't read the activity's result.
            case R.id.edit_company_address:
                if (AppUtils.isFastClick(2000L, R.id.edit_company_address))
                    return;
                Intent intent = new Intent(context, SeleteAddressActivity.class);
                getContext().startActivity(intent);
                break;
            // An empty input opens the picker at 09:00 for the start time and 22:00 for the end
            // time.
            case R.id.edit_company_emial:
                showTimePicker(emailInput, 9, 0);
                break;
            case R.id.edit_company_fax:
                showTimePicker(faxInput, 22, 0);
                break;
        }
    }

    /**
     * The picker starts from the input's current "HH:mm" text when it has a colon, so "08:30"
     * opens at 8 and 30; other text keeps the defaults passed in.
     */
    private void showTimePicker(TextView textView, int hour, int minute) {
        if(!StringUtils.isEmpty(textView.getText().toString())){
            String[] businessTime = textView.getText().toString().split(":");
            if(businessTime.length>1){
                // Non-numeric parts would throw NumberFormatException here; TimeSetListener always
                // writes two-digit numbers.
                hour = Integer.valueOf(businessTime[0]);
                minute = Integer.valueOf(businessTime[1]);
            }
        }

        // The picker uses 24-hour mode, and TimeSetListener writes the result back zero-padded
        // into the same input.
        timePickerDialog = new TimePickerDialog(getContext(),
                TimePickerDialog.THEME_HOLO_LIGHT, new TimeSetListener(this, textView), hour, minute, true);
        timePickerDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The sizing is applied on every start, after the base class's own start handling.
        adjustSize();
    }

    /**
     * Closes the child pickers and the photo popup so they do not stay on screen after this
     * dialog stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dismissPopup();
        if (storeTypeDialog != null && storeTypeDialog.isShowing())
            storeTypeDialog.dismiss();
        if (timePickerDialog != null && timePickerDialog.isShowing())
            timePickerDialog.dismiss();
    }

    /**
     * Static because popupWindow is static. Setting it to null makes the next photo tap build a
     * new popup rather than reuse this one.
     */
    private static void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
