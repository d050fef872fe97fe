/*
 * Drives an invoice request form for one order. The user picks a normal bill, for a person or a
 * company, or a value-added tax bill, fills in company, bank and mailing fields, and submits them
 * to the order web service. updateBillTypeView shows and hides field groups for each mode, onClick
 * validates the fields and asks for confirmation, and submitBillInfo copies the fields into
 * instance state before queueing a request. doInBackground turns each request code into an
 * OrderClient call using that stored state, and onSuccess chains the bill registration into a
 * second request that registers the mailing address, then leaves the screen.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.base.CommonResponse;
import com.renvenix.x431pro.module.base.RequestBuilder;
import com.renvenix.x431pro.module.order.action.OrderClient;
import com.renvenix.x431pro.module.order.bean.InvoiceInfo;
import com.renvenix.x431pro.module.order.bean.InvoiceListResponse;
import com.renvenix.x431pro.module.order.bean.ShippingAddress;
import com.renvenix.x431pro.module.order.bean.ShippingAddressResponse;
import com.renvenix.x431pro.module.order.bean.ValueAddedBill;
import com.renvenix.x431pro.module.order.bean.ValueAddedBillResponse;
import com.renvenix.x431pro.module.order.bean.VatBillInfo;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BillInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Order number read from the launch bundle as "orderNO". It is sent with every query and
     * submission, and the SOAP requests add it as "orderSn" only when it is not empty.
     */
    private String orderNo;
    private TextView titleView;
    //开票信息
    RadioButton addValueBillRadio, normalBillRadio;
    private RadioGroup billTypeGroup;
    RadioButton companyRadio, personRadio;
    EditText companyNameEdit, taxNumberEdit,
            registAddressEdit, registTelephoneEdit, bankNameEdit, bankAccountEdit;

    EditText receiverEdit, postAddressEdit, zipCodeEdit, telephoneEdit;
    EditText billContentEdit;
    Button commitButton;
    //layouts to hide
    private RelativeLayout billTypeLayout, companyInfoLayout, taxNoLayout,
            registAddressLayout, registTelephoneLayout, bankNameLayout, accountNumberLayout;
    private TextView specialBillTip;
    /**
     * View modes passed to updateBillTypeView. 0, 1 and 2 also serve as the submitted bill type,
     * while 17 lies outside that range, so onClick can use it as a "not decided yet" value without
     * matching a real type.
     */
    private final int modeReset = 17;
    private final int modeAddValue = 2;
    private final int modePerson = 0;
    private final int modeCompany = 1;
    /**
     * Request codes handed to request() and routed back through doInBackground and onSuccess or
     * onFailure; each must be distinct for those switches to pick the right branch.
     */
    private final int requestSetVatBill = 80001;
    private final int requestNormalBill = 80002;
    private final int requestCompanyBill = 80003;
    private final int requestSetBillPost = 80004;
    private final int requestValueAddedBills = 80005;
    private final int requestNormalBills = 80006;
    private final int requestBillTypes = 80008;
    /**
     * Set from the bundle's "isFromMyOrder". After the mailing information is stored, true pops
     * the back stack and false finishes the whole activity.
     */
    private Boolean fromMyOrder;
    //billType: 提交的发票类型,0:个人,1:单位,2:增值税发票
    int billType, normalBillId, valueAddedBillId;
    String receiver, postAddress, telephone, billContent;//收货人、邮寄地址、联系电话、发票内容;
    String zipCode, invoiceTitle, taxNumber, serialNo;//邮编、发票抬头、税号
    String payTime;//支付完成的时间,
    VatBillInfo billInfo;//增值发票信息,
    List<InvoiceInfo> normalBills;
    List<ValueAddedBill> valueAddedBills;
    List<ShippingAddress> billTypes;
    private PreferenceHelper preferences;
    /**
     * What codes sent to handler once a bill list query result has been stored.
     */
    private final int msgValueAddedLoaded = 1;
    private final int msgNormalLoaded = 2;
    private final int msgBillTypesLoaded = 3;

    /**
     * Shown by checkPayTime when the invoicing window has passed. The dialog offers a single back
     * button whose listener is built around this fragment.
     */
    final void showTimeoutDialog() {
        ConfirmDialog dialog = new ConfirmDialog(mContext, R.string.common_title_tips, R.string.bill_time_out, false);
        dialog.setPositiveButton(R.string.common_back, true, new BillTimeoutBackListener(this));
        dialog.show();
    }

    //更新页面
    private void updateBillTypeView(int mode) {
        // Modes change only the views they name, so their effects stack. modeReset hides the
        // VAT-only rows and restores the type selector but leaves the company name row as it was.
        // modeCompany and modePerson never touch the type selector or the VAT tip. To go from the
        // VAT view back to a normal bill, callers apply modeReset and then modeCompany or
        // modePerson. A value outside the four modes changes nothing.
        switch (mode) {
            case modeCompany://单位
                companyInfoLayout.setVisibility(View.VISIBLE);
                taxNoLayout.setVisibility(View.VISIBLE);
                break;
            case modePerson://个人
                companyInfoLayout.setVisibility(View.GONE);
                taxNoLayout.setVisibility(View.GONE);
                break;
            case modeAddValue://申请增值税发票
                // In VAT mode the person or company choice is hidden and every company, tax,
                // address, telephone and bank row is shown, matching the six fields onClick
                // requires for this kind.
                billTypeLayout.setVisibility(View.GONE);
                specialBillTip.setVisibility(View.VISIBLE);
                companyInfoLayout.setVisibility(View.VISIBLE);
                taxNoLayout.setVisibility(View.VISIBLE);
                registAddressLayout.setVisibility(View.VISIBLE);
                registTelephoneLayout.setVisibility(View.VISIBLE);
                bankNameLayout.setVisibility(View.VISIBLE);
                accountNumberLayout.setVisibility(View.VISIBLE);
                break;
            case modeReset://重置:查看普票或增票
                billTypeLayout.setVisibility(View.VISIBLE);
                specialBillTip.setVisibility(View.GONE);
                taxNoLayout.setVisibility(View.GONE);
                registAddressLayout.setVisibility(View.GONE);
                registTelephoneLayout.setVisibility(View.GONE);
                bankNameLayout.setVisibility(View.GONE);
                accountNumberLayout.setVisibility(View.GONE);
                break;
        }
    }

    //读取输入的发票信息并提交
    void submitBillInfo(int type) {
        // Each branch stores the form values that doInBackground will read, then queues the
        // request and shows a loading dialog. For a person, the receiver's name doubles as the
        // invoice title and no tax number is sent. For a company, the company name is the title
        // and the tax number is sent. An unknown type queues nothing.
        switch (type) {
            case modePerson:
                serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo", "");
                billType = type;
                invoiceTitle = receiverEdit.getText().toString();
                billContent = billContentEdit.getText().toString();
                request(requestNormalBill);
                LoadingDialog.showLoadingSafe(mContext, mContext.getString(R.string.common_loading_tips), false);
                break;
            case modeCompany:
                serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo", "");
                billType = type;
                invoiceTitle = companyNameEdit.getText().toString();
                billContent = billContentEdit.getText().toString();
                taxNumber = taxNumberEdit.getText().toString();
                request(requestCompanyBill);
                LoadingDialog.showLoadingSafe(mContext, mContext.getString(R.string.common_loading_tips), false);
                break;
            case modeAddValue:
                try {
                    serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo", "");
                    // A new VatBillInfo is built on each VAT submission and filled from the
                    // current fields; its billType is the mode value 2.
                    billInfo = new VatBillInfo();
                    billInfo.companyName = companyNameEdit.getText().toString();
                    billInfo.billType = type;
                    billInfo.billContent = billContentEdit.getText().toString();
                    billInfo.taxNumber = taxNumberEdit.getText().toString();
                    billInfo.registAddress = registAddressEdit.getText().toString();
                    billInfo.registTelephone = registTelephoneEdit.getText().toString();
                    billInfo.bankName = bankNameEdit.getText().toString();
                    billInfo.bankAccount = bankAccountEdit.getText().toString();
                    request(requestSetVatBill);
                    LoadingDialog.showLoadingSafe(mContext, mContext.getString(R.string.common_loading_tips), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        //邮寄信息
        postAddress = postAddressEdit.getText().toString();
        receiver = receiverEdit.getText().toString();
        zipCode = zipCodeEdit.getText().toString();
        telephone = telephoneEdit.getText().toString();
    }

    /**
     * 判断给定的时间是否在这个月的最后一天
     *
     * @param date 给定时间
     * @return true:最后一天,false:不是最后一天
     */
    private static boolean isLastDayOfMonth(Date date) {
        // Compares the day of month with that month's real length in the default calendar, so leap
        // years count. 2024-02-28 gives 28 against 29 and returns false, while 2023-02-28 gives 28
        // against 28 and returns true.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH) == calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void handleErrorCode(int errorCode) {
        // Only this one server code is turned into a message, the same bill_time_out text the
        // timeout dialog uses; any other failing code produces nothing here.
        if (errorCode == 1004025) {
            NToast.shortToast(mContext, R.string.bill_time_out);
        }
    }

    //禁止修改输入内容
    void disableEditing() {
        // Locks all eleven text fields, company, bank, mailing and content alike. The radio
        // buttons and the commit button are left as they are.
        companyNameEdit.setEnabled(false);
        taxNumberEdit.setEnabled(false);
        registAddressEdit.setEnabled(false);
        registTelephoneEdit.setEnabled(false);
        bankNameEdit.setEnabled(false);
        bankAccountEdit.setEnabled(false);
        receiverEdit.setEnabled(false);
        postAddressEdit.setEnabled(false);
        zipCodeEdit.setEnabled(false);
        telephoneEdit.setEnabled(false);
        billContentEdit.setEnabled(false);
    }

    //按已提交的发票显示发票类型并锁定选择
    void showSubmittedBillType() {
        // Uses only the first bill of each list. For a normal bill, billtype 0 selects person and
        // 1 selects company; any other value leaves neither radio checked. All four radio buttons
        // are then disabled so the submitted kind cannot be changed.
        if (normalBillId != 0) {
            updateBillTypeView(modeReset);
            if (normalBills.get(0).getBilltype() == 0) {
                updateBillTypeView(modePerson);
                personRadio.setChecked(true);
            } else if (normalBills.get(0).getBilltype() == 1) {
                updateBillTypeView(modeCompany);
                companyRadio.setChecked(true);
            }
            normalBillRadio.setChecked(true);
            companyRadio.setEnabled(false);
            personRadio.setEnabled(false);
            normalBillRadio.setEnabled(false);
            addValueBillRadio.setEnabled(false);
        }
        // When both ids are set, this block runs last, so the VAT view replaces the normal-bill
        // layout chosen above. Here only the two bill-kind radios are locked.
        if (valueAddedBillId != 0) {
            updateBillTypeView(modeAddValue);
            addValueBillRadio.setChecked(true);
            normalBillRadio.setEnabled(false);
            addValueBillRadio.setEnabled(false);
        }
    }

    //支付时间不在当月(或当月最后一天支付后的次月)时提示开票超时
    void checkPayTime() {
        // Both dates must be non-empty. The current date comes from the "current_time" preference,
        // not the device clock, and both values are parsed as yyyy-MM-dd.
        if (!TextUtils.isEmpty(payTime)) {
            String currentTime = PreferenceHelper.getInstance(mContext).getString("current_time", "");
            if (!TextUtils.isEmpty(currentTime)) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Date payDate = format.parse(payTime);
                    Date currentDate = format.parse(currentTime);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(payDate);
                    int payYear = calendar.get(Calendar.YEAR);
                    // Calendar months start at 0, hence the +1 to get 1 to 12.
                    int payMonth = calendar.get(Calendar.MONTH) + 1;
                    calendar.setTime(currentDate);
                    int currentYear = calendar.get(Calendar.YEAR);
                    int currentMonth = calendar.get(Calendar.MONTH) + 1;
                    // Payment in the current month always passes. Otherwise the only allowed case
                    // is payment on the last day of the month directly before. Pay 2023-03-31 with
                    // current 2023-04-10 passes, pay 2023-03-15 with the same current date shows
                    // the dialog, and pay 2023-02-10 fails because the month gap is 2. A current
                    // month earlier than the pay month gives a negative gap and also shows the
                    // dialog.
                    if (payYear == currentYear) {
                        if (payMonth != currentMonth) {
                            if (currentMonth - payMonth != 1) {
                                showTimeoutDialog();
                                return;
                            }
                            if (!isLastDayOfMonth(payDate)) {
                                showTimeoutDialog();
                                return;
                            }
                        }
                    } else if (currentYear - payYear == 1) {
                        if (payMonth != 12 || currentMonth != 1) {
                            showTimeoutDialog();
                            return;
                        }
                        if (!isLastDayOfMonth(payDate)) {
                            showTimeoutDialog();
                            return;
                        }
                    } else {
                        showTimeoutDialog();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        // Builds a new OrderClient on every call and rereads the serial number, then uses the form
        // fields stored earlier by submitBillInfo. Codes not listed fall through to the base
        // class.
        OrderClient orderClient = new OrderClient(mContext);
        serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo", "");
        switch (requestCode) {
            case requestNormalBills:
                return orderClient.queryNormalBills(serialNo, orderNo);
            case requestValueAddedBills:
                return orderClient.queryValueAddedBills(serialNo, orderNo);
            case requestNormalBill:
                // A person bill goes through the same setNormalBillInfo call as a company bill,
                // but with an empty tax number instead of the entered one.
                return orderClient.setNormalBillInfo(serialNo, billType, invoiceTitle, billContent, orderNo, "");
            case requestCompanyBill://上传企业发票数据
                return orderClient.setNormalBillInfo(serialNo, billType, invoiceTitle, billContent, orderNo, taxNumber);
            case requestSetVatBill: {//登记增值发票信息
                // When no URL is configured for this operation, the bill service endpoint under
                // the client's base URL is used.
                String url = orderClient.getServiceUrl("setValueAddedTaxBillInfo");
                if (TextUtils.isEmpty(url)) {
                    url = OrderClient.getBaseUrl() + "services/billService?wsdl";
                }
                RequestBuilder request = OrderClient.createRequest("setValueAddedTaxBillInfo");
                // Property names are sent exactly as spelled here, "serailNo" included, so
                // changing one changes the request the service receives.
                request.addProperty("serailNo", serialNo);
                request.addProperty("billInfo", billInfo);
                if (!StringUtils.isEmpty(orderNo)) {
                    request.addProperty("orderSn", orderNo);
                }
                return orderClient.sendRequest(url, request, orderClient.createEnvelope(request));
            }
            case requestSetBillPost: {//登记增值发票邮寄信息
                // The mailing request looks up its URL under the setValueAddedTaxBillInfo key as
                // well and calls setBillPostInfo at that endpoint. It follows every kind of bill,
                // not only VAT ones.
                String url = orderClient.getServiceUrl("setValueAddedTaxBillInfo");
                if (TextUtils.isEmpty(url)) {
                    url = OrderClient.getBaseUrl() + "services/billService?wsdl";
                }
                RequestBuilder request = OrderClient.createRequest("setBillPostInfo");
                request.addProperty("serailNo", serialNo);
                request.addProperty("postAddress", postAddress);
                request.addProperty("receiver", receiver);
                request.addProperty("zipCode", zipCode);
                request.addProperty("telephone", telephone);
                if (!StringUtils.isEmpty(orderNo)) {
                    request.addProperty("orderSn", orderNo);
                }
                return orderClient.sendRequest(url, request, orderClient.createEnvelope(request));
            }
            case requestBillTypes:
                // The result of queryBillState is read in onSuccess as a ShippingAddressResponse.
                return orderClient.queryBillState(serialNo, orderNo);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reset first so it is false when no bundle is given.
        fromMyOrder = false;
        Bundle bundle = getBundle();
        if (bundle != null) {
            // payTime is set only from the bundle. In the getArguments path it stays unset, and
            // checkPayTime then skips its test.
            orderNo = bundle.getString("orderNO", "");
            payTime = bundle.getString("payTime", "");
            fromMyOrder = bundle.getBoolean("isFromMyOrder", false);
        } else {
            // Falls back to the fragment arguments when getBundle returns null.
            orderNo = getArguments().getString("orderNO", "");
        }
        // Views are looked up through the activity's view tree, not this fragment's root, so they
        // resolve only once the inflated layout is attached. titleView is the only lookup checked
        // for null.
        titleView = (TextView) getActivity().findViewById(R.id.tv_bill_title);
        if (titleView != null) {
            titleView.setText(R.string.billinfo);
        }
        //发票类型
        normalBillRadio = (RadioButton) getActivity().findViewById(R.id.rb_normal_bill);
        normalBillRadio.setOnClickListener(this);
        addValueBillRadio = (RadioButton) getActivity().findViewById(R.id.rb_add_value_bill);
        addValueBillRadio.setOnClickListener(this);
        //发票信息
        companyRadio = (RadioButton) getActivity().findViewById(R.id.rb_company);
        companyRadio.setOnClickListener(this);
        personRadio = (RadioButton) getActivity().findViewById(R.id.rb_person);
        personRadio.setOnClickListener(this);
        billTypeGroup = (RadioGroup) getActivity().findViewById(R.id.rg_normal_bill_type);

        billTypeLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_billtype);
        billTypeLayout.setOnClickListener(this);
        specialBillTip = (TextView) getActivity().findViewById(R.id.special_bill_tip);
        specialBillTip.setOnClickListener(this);
        //单位名称布局
        companyInfoLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_company_info);
        taxNoLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_taxno);
        registAddressLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_regist_address);
        registTelephoneLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_regist_telephone);
        bankNameLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_bank_name);
        accountNumberLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_account_number);

        companyNameEdit = (EditText) getActivity().findViewById(R.id.edit_company_name);
        taxNumberEdit = (EditText) getActivity().findViewById(R.id.edit_tax_number);
        registAddressEdit = (EditText) getActivity().findViewById(R.id.edit_regist_address);
        registTelephoneEdit = (EditText) getActivity().findViewById(R.id.edit_regist_telephone);
        bankNameEdit = (EditText) getActivity().findViewById(R.id.edit_bank_name);
        bankAccountEdit = (EditText) getActivity().findViewById(R.id.edit_bank_account);
        //收货人信息
        receiverEdit = (EditText) getActivity().findViewById(R.id.edit_receiver);
        postAddressEdit = (EditText) getActivity().findViewById(R.id.edit_post_address);
        zipCodeEdit = (EditText) getActivity().findViewById(R.id.edit_zipcode);
        telephoneEdit = (EditText) getActivity().findViewById(R.id.edit_telephone);

        billContentEdit = (EditText) getActivity().findViewById(R.id.edit_bill_content);

        commitButton = (Button) getActivity().findViewById(R.id.btn_commit_bill_info);
        commitButton.setOnClickListener(this);
        // Initial state: reset first, then company mode, so the type selector, company name and
        // tax number rows show and the VAT rows are hidden. The normal bill query then starts with
        // a loading dialog that onSuccess or onFailure dismisses.
        updateBillTypeView(modeReset);
        updateBillTypeView(modeCompany);
        request(requestNormalBills);
        LoadingDialog.showLoadingSafe(mContext, mContext.getString(R.string.common_loading_tips), false);
        //Get preferences
        preferences = PreferenceHelper.getInstance(mContext);
    }

    /**
     * Messages for loaded bill lists go through this handler, which is built around this fragment
     * when the fragment object is created.
     */
    Handler handler = new BillInfoHandler(this);

    public boolean dataLoaded = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching back to a normal bill needs modeReset first to undo the VAT layout, then
            // restores whichever of company or person is checked.
            case R.id.rb_normal_bill://普票
                updateBillTypeView(modeReset);
                updateBillTypeView(companyRadio.isChecked() ? modeCompany : modePerson);
                break;
            case R.id.rb_add_value_bill://增票
                updateBillTypeView(modeAddValue);
                break;
            case R.id.rb_company://单位
                updateBillTypeView(modeCompany);
                break;
            case R.id.rb_person://个人
                updateBillTypeView(modePerson);
                break;
            case R.id.btn_commit_bill_info:
                boolean valid = false;
                boolean billInfoFilled = false;
                // Starts as the company-name message because the first company check breaks
                // without setting a hint.
                int hintID = R.string.bill_company_name_null;
                // This local billType hides the field of the same name. It becomes 2 for a VAT
                // bill; otherwise it starts at the placeholder 17 and is replaced by 1 or 0. The
                // default case below is therefore reached only for a person bill, which needs no
                // company fields.
                int billType = addValueBillRadio.isChecked() ? modeAddValue : modeReset;
                if (billType == modeReset) {
                    billType = companyRadio.isChecked() ? modeCompany : modePerson;
                }
                // Each case stops at the first empty field and leaves hintID naming it.
                // billInfoFilled becomes true only when every required field of that kind is
                // present. Example: company mode with a name but an empty tax number ends with
                // bill_tax_number_null.
                switch (billType) {
                    case modeCompany:
                        if (StringUtils.isEmpty(companyNameEdit.getText().toString())) {
                            break;
                        }
                        if (StringUtils.isEmpty(taxNumberEdit.getText().toString())) {
                            hintID = R.string.bill_tax_number_null;
                            break;
                        }
                        billInfoFilled = true;
                        break;
                    case modeAddValue:
                        if (StringUtils.isEmpty(companyNameEdit.getText().toString())) {
                            hintID = R.string.bill_company_name_null;
                            break;
                        }
                        if (StringUtils.isEmpty(taxNumberEdit.getText().toString())) {
                            hintID = R.string.bill_tax_number_null;
                            break;
                        }
                        if (StringUtils.isEmpty(registAddressEdit.getText().toString())) {
                            hintID = R.string.company_registered_address_null;
                            break;
                        }
                        if (StringUtils.isEmpty(registTelephoneEdit.getText().toString())) {
                            hintID = R.string.company_registered_telephone_null;
                            break;
                        }
                        if (StringUtils.isEmpty(bankNameEdit.getText().toString())) {
                            hintID = R.string.deposit_bank_null;
                            break;
                        }
                        if (StringUtils.isEmpty(bankAccountEdit.getText().toString())) {
                            hintID = R.string.bank_account_null;
                            break;
                        }
                        billInfoFilled = true;
                        break;
                    default:
                        billInfoFilled = true;
                }
                // Mailing fields and bill content are checked in this order for every kind of
                // bill, and the first empty one sets the hint. A person bill needs only these five
                // fields.
                if (billInfoFilled) {
                    if (StringUtils.isEmpty(receiverEdit.getText().toString())) {
                        hintID = R.string.receiver_null;
                    } else if (StringUtils.isEmpty(postAddressEdit.getText().toString())) {
                        hintID = R.string.post_address_null;
                    } else if (StringUtils.isEmpty(zipCodeEdit.getText().toString())) {
                        hintID = R.string.post_address_zipcode_null;
                    } else if (StringUtils.isEmpty(telephoneEdit.getText().toString())) {
                        hintID = R.string.contact_telephone_null;
                    } else if (StringUtils.isEmpty(billContentEdit.getText().toString())) {
                        hintID = R.string.bill_content_null;
                    } else {
                        valid = true;
                    }
                }
                // Nothing is sent here: the chosen mode is handed to the confirm listener, and the
                // cancel button has no listener.
                if (valid) {
                    //询问是否确认提交
                    ConfirmDialog dialog = new ConfirmDialog(mContext, R.string.common_title_tips, R.string.bill_commit_tips, false);
                    dialog.setNegativeButton(R.string.cancel, true, null);
                    dialog.setPositiveButton(R.string.btn_confirm, true, new BillCommitConfirmListener(this, billType));
                    dialog.show();
                } else {
                    // An invalid form shows one long toast naming the first missing field, and no
                    // request is made.
                    NToast.longToast(mContext, hintID);
                }
                break;
        }

    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bill_info, container, false);
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object message) {
        // Closing the loading dialog before the base class handles the failure keeps it from
        // staying on screen after any failed request.
        LoadingDialog.dismissLoading(mContext);
        super.onFailure(requestCode, errorCode, message);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Each response first closes the loading dialog; any follow-up request opens a new one.
        LoadingDialog.dismissLoading(mContext);
        switch (requestCode) {
            case requestNormalBills://获取可提交的普票信息
                InvoiceListResponse invoiceResponse;
                // The cast happens only for non-null data. A failing code stores nothing and sends
                // no message. A successful but empty list still sends the message, with
                // normalBillId left at its previous value.
                if (data != null && isSuccess((invoiceResponse = (InvoiceListResponse) data).getCode())) {
                    normalBills = invoiceResponse.getList();
                    if (normalBills != null && normalBills.size() > 0) {
                        normalBillId = normalBills.get(0).getBillid();
                    }
                    handler.sendEmptyMessage(msgNormalLoaded);
                }
                break;
            case requestValueAddedBills://获取可提交的增票信息
                ValueAddedBillResponse valueAddedResponse;
                // Same pattern as the normal bill list, filling valueAddedBillId from the first
                // VAT bill.
                if (data != null && isSuccess((valueAddedResponse = (ValueAddedBillResponse) data).getCode())) {
                    valueAddedBills = valueAddedResponse.getList();
                    if (valueAddedBills != null && valueAddedBills.size() > 0) {
                        valueAddedBillId = valueAddedBills.get(0).getBillid();
                    }
                    handler.sendEmptyMessage(msgValueAddedLoaded);
                }
                break;
            case requestSetVatBill://登记增值发票信息-->登记邮寄信息
                // Submission has two steps. Any of the three bill registrations, on success,
                // queues requestSetBillPost with a new loading dialog. On a failing code,
                // handleErrorCode may show a toast and the form stays open for another try.
                if (data != null) {
                    CommonResponse response = (CommonResponse) data;
                    if (isSuccess(response.getCode())) {
                        request(requestSetBillPost);
                        LoadingDialog.showLoadingSafe(mContext, mContext.getString(R.string.common_loading_tips), false);
                    } else {
                        handleErrorCode(response.getCode());
                    }
                }
                break;
            case requestNormalBill://上传普票数据--->登记邮寄信息
                if (data != null) {
                    CommonResponse normalInvoiceResponse = (CommonResponse) data;
                    if (isSuccess(normalInvoiceResponse.getCode())) {
                        request(requestSetBillPost);
                        LoadingDialog.showLoadingSafe(mContext, mContext.getString(R.string.common_loading_tips), false);
                    } else {
                        handleErrorCode(normalInvoiceResponse.getCode());
                    }

                }
                break;
            case requestCompanyBill://上传企业发票数据--->登记邮寄信息
                if (data != null) {
                    CommonResponse response3 = (CommonResponse) data;
                    if (isSuccess(response3.getCode())) {
                        request(requestSetBillPost);
                        LoadingDialog.showLoadingSafe(mContext, mContext.getString(R.string.common_loading_tips), false);
                    } else {
                        handleErrorCode(response3.getCode());
                    }

                }
                break;
            case requestSetBillPost://登记增值发票邮寄信息
                if (data != null) {
                    CommonResponse submitResponse = (CommonResponse) data;
                    if (isSuccess(submitResponse.getCode())) {
                        NToast.shortToast(mContext, R.string.bill_submit_success);
                        // After both steps succeed, a screen opened from the order list returns to
                        // it through the back stack; otherwise the activity closes.
                        if (fromMyOrder) {
                            getActivity().getFragmentManager().popBackStack();
                        } else {
                            getActivity().finish();
                        }
                    } else {
                        handleErrorCode(submitResponse.getCode());
                    }
                }
                break;
            case requestBillTypes:
                ShippingAddressResponse shippingResponse;
                if (data != null && isSuccess((shippingResponse = (ShippingAddressResponse) data).getCode())) {
                    // The bill state list is stored and signalled like the bill lists; no view is
                    // changed here.
                    billTypes = shippingResponse.getList();
                    handler.sendEmptyMessage(msgBillTypesLoaded);
                }
        }
        // The base class sees every response, including the ones handled above.
        super.onSuccess(requestCode, data);
    }
}
