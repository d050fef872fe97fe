/*
 * Collects the tester name and the customer name (or job number) for a report, and shows the
 * shop's details beside them. The constructor inflates the layout and sets up the two buttons.
 * onStart binds every view, pre-fills both inputs from stored values, shows the report logo and
 * starts an asynchronous shop info load; ShopInfoCallback then fills the shop views through the
 * package-private fields. onClick handles confirm (validate, save, dismiss, notify
 * formatListener), skip (dismiss and notify without saving) and the modify link, and relies on
 * onStart having already bound the inputs.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.ReportDialogHelper.ReportDialogCallback;
import com.renvenix.x431pro.activity.setting.manager.ShopInfoManager;
import com.renvenix.x431pro.module.shop.model.ShopInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.ShopInfoStore;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.TesterInfoDropdownEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告附加信息输入
 */
public final class ReportInfoDialog extends ReportDialog {
    /**
     * Inflated once in the constructor, returned by createContentView and searched for every view
     * in onStart; ShopInfoCallback checks it for null before touching any view.
     */
    View contentView = null;
    /**
     * 报告格式选择
     */
    public ReportDialogCallback formatListener = null;
    /**
     * Preference store read and written under the keys "report_customer_name" and "serialNo".
     */
    private PreferenceHelper dataStore;
    /**
     * Supplies the stored tester name and tester history list, and starts the shop info load in
     * onStart.
     */
    private ShopInfoManager testerHistory;
    private ShopInfoStore settings;
    String testerName;
    /**
     * Snapshot of the tester history taken in onStart and handed to the dropdown; onClick checks
     * it first before reloading the history.
     */
    ArrayList<String> testerList = new ArrayList<>();

    private TesterInfoDropdownEditText testerInput;
    private ClearEditText customerInput;
    /**
     * Filled by ShopInfoCallback, not by this class; in the domestic branch zipcodeView shows the
     * store type and emailView shows business hours, matching the titles relabelled in onStart.
     */
    TextView shopNameView, addressView, zipcodeView, emailView, phoneView, faxView;
    private TextView modifyView;
    ShopInfo shopInfo;
    ImageView shopPicture;
    private View faxLayout;

    private String serialNo;

    String customerName;
    Context context;

    public ReportInfoDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setTitle(R.string.more_information);
        dataStore = PreferenceHelper.getInstance(context);
        testerHistory = new ShopInfoManager(context);
        settings = ShopInfoStore.getInstance();
        testerHistory = new ShopInfoManager(this.context);
        // The layout is inflated before onStart, so createContentView can return it, but the child
        // views are only looked up in onStart.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_input_more_info, null);
        button1.setVisibility(View.VISIBLE);
        button2.setVisibility(View.VISIBLE);
        button2.setText(R.string.skip);
        button1.setText(R.string.common_confirm);
        applyButtonBackground(2);
    }

    @Override
    public View createContentView() {
        return contentView;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Three clickable ids are handled here; each path that closes the dialog clears
        // needSendAdas before dismiss.
        switch (v.getId()) {
            case R.id.tv_modify:
                this.needSendAdas = false;
                this.dismiss();
                // Closes this dialog and asks the report callback to show input dialog 2 instead,
                // without saving anything typed here.
                formatListener.showInputReportDialog(2);
                break;

            case R.id.button1:
                // This local shadows the testerName field, which keeps the value loaded in
                // onStart.
                String testerName = testerInput.getText().toString();
                boolean check = true;
                // The tester is validated before the customer, so only the first failing field
                // produces a toast.
                if (StringUtils.isEmpty(testerName)) {
                    ToastUtils.show(context, R.string.tester_error);
                    check = false;
                } else if (StringUtils.isEmpty(customerInput.getText().toString())) {
                    String customerStr = context.getResources().getString(R.string.customer_error);
                    String customerError = customerStr;
                    // In job-number mode the message is rewritten only if the resource text
                    // contains the exact phrase "Customer Name".
                    if (AppUtils.isJobNoMode(context)) {
                        customerError = customerError.replace("Customer Name", "Job No");
                    }
                    ToastUtils.show(context, customerError);
                    check = false;
                } else {
                    if (!StringUtils.isEmpty(testerName)) {
                        // A new name is added to the front of the freshly loaded history only if
                        // it is in neither the onStart snapshot nor that list, so the newest entry
                        // comes first; for example history [A, B] and input C is saved as [C, A,
                        // B].
                        if (!testerList.contains(testerName)) {
                            if (testerName != null) {
                                List<String> historyData = testerHistory.getTesterList();
                                if (!historyData.contains(testerName)) {
                                    historyData.add(0, testerName);
                                    ShopInfoManager.saveTesterList(historyData);
                                }
                            }
                        }
                    }
                    // Saved on every valid confirm, new or not, so the next onStart pre-fills this
                    // name.
                    ShopInfoManager.saveTesterName(testerName);
                    dataStore.put("report_customer_name", customerInput.getText().toString());
                }
                // On a validation failure the dialog stays open and formatListener is not called.
                if (!check) {
                    return;
                }
                this.needSendAdas = false;
                this.dismiss();
                if (formatListener != null)
                    formatListener.onSelectReportFormatBack();
                break;

            // Skip closes and notifies the listener without validating or storing either input.
            case R.id.button2:
                this.needSendAdas = false;
                dismiss();
                if (formatListener != null)
                    formatListener.onSelectReportFormatBack();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        modifyView = (TextView) contentView.findViewById(R.id.tv_modify);
        modifyView.setOnClickListener(this);
        // The modify link is hidden when shop info is locked, so that route is unavailable.
        if (AppUtils.isShopInfoLocked(context)) {
            modifyView.setVisibility(View.GONE);
        }
        testerInput = (TesterInfoDropdownEditText) contentView.findViewById(R.id.edit_tester);
        testerInput.setView(testerInput);
        testerInput.setFirstLetterCaps(true);
        customerInput = (ClearEditText) contentView.findViewById(R.id.edit_customer);
        customerInput.setFirstLetterCaps(true);
        if (AppUtils.isJobNoMode(context)) {
            TextView jobNo = (TextView) contentView.findViewById(R.id.tv_jobNo);
            jobNo.setText(R.string.customer_info_red);
            customerInput.setHint(R.string.customer_info_red);
        }
        shopPicture = (ImageView) contentView.findViewById(R.id.iv_shop_picture);
        if (AppUtils.useBrandShopPicture(context)) {
            shopPicture.setImageDrawable(context.getResources().getDrawable(R.drawable.u2_normal_topdon));
        }
        shopNameView = (TextView) contentView.findViewById(R.id.tv_shopname);
        addressView = (TextView) contentView.findViewById(R.id.tv_address);
        zipcodeView = (TextView) contentView.findViewById(R.id.tv_zipcode);
        emailView = (TextView) contentView.findViewById(R.id.tv_email);
        phoneView = (TextView) contentView.findViewById(R.id.tv_phone);
        faxView = (TextView) contentView.findViewById(R.id.tv_fax);
        faxLayout = contentView.findViewById(R.id.layout_Fax);
        testerName = testerHistory.getTesterName();
        if (!StringUtils.isEmpty(testerName)) {
            // Stored values are written only into empty inputs, so text the user already typed
            // survives a second onStart.
            if (TextUtils.isEmpty(testerInput.getText())) {
                testerInput.setText(testerName);
            }
        }
        testerList = testerHistory.getTesterList();
        testerInput.setList(testerList);
        customerName = dataStore.get("report_customer_name");
        if (!StringUtils.isEmpty(customerName)) {
            if (TextUtils.isEmpty(customerInput.getText())) {
                customerInput.setText(customerName);
            }
        }
        String shopImageUrl = settings.getValue("report_logo_path");
        if (!StringUtils.isEmpty(shopImageUrl)) {
            ImageLoader imageLoader;
            if (shopImageUrl.contains("http")) {
                imageLoader = ImageLoader.getInstance();
            } else {
                imageLoader = ImageLoader.getInstance();
                shopImageUrl = "file://" + shopImageUrl;
            }
            imageLoader.displayImage(shopImageUrl, shopPicture);
        }

        serialNo = dataStore.get("serialNo");
        // The loading indicator shown here is dismissed by ShopInfoCallback on both success and
        // failure, as long as contentView is set.
        LoadingDialog.showLoading(context);
        testerHistory.loadShopInfo(serialNo, new ShopInfoCallback(this));
        // This condition matches the one in ShopInfoCallback, so the relabelled titles line up
        // with the store type and business hours written there; otherwise, if fax is enabled, the
        // fax row is shown, and if not it keeps its layout visibility.
        if (AppUtils.isDomesticEdition() && !AppUtils.isExportEdition()
                && !GDApplication.isOverseasBuild()
                && !AppUtils.isFaxEnabled(context)) {
            TextView pzTitle = (TextView) contentView.findViewById(R.id.zip_title);
            TextView emailTitle = (TextView) contentView.findViewById(R.id.email_title);
            pzTitle.setText(R.string.shop_type_2);
            emailTitle.setText(R.string.shop_business_time_2);
        } else if (AppUtils.isFaxEnabled(context)) {
            faxLayout.setVisibility(View.VISIBLE);
        }
        adjustSize();
    }
}
