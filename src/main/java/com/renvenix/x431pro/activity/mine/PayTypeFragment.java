/*
 * Presents the payment choices for one serial number and drives the server calls behind them.
 * onActivityCreated reads the argument bundle, fills and hides views, and installs one click
 * listener per payment button. It then starts either a reactive package lookup (heavy mode) or the
 * GET_SERIALNO request, or neither in the isAustriaBuy case. doInBackground maps each request id
 * to a blocking client call. onSuccess and onFailure turn each outcome into a SUCCESS or FAIL
 * handler message carrying the request id and result code. The isViewDestroyed flag limits result
 * handling to the span between view setup and onDestroyView.
 */
package com.renvenix.x431pro.activity.mine;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.setting.DiagsoftRewardFragment;
import com.renvenix.x431pro.module.order.action.OrderClient;
import com.renvenix.x431pro.module.order.bean.OrderCreateResponse;
import com.renvenix.x431pro.module.order.bean.OrderQueryResult;
import com.renvenix.x431pro.module.order.bean.SnInfo;
import com.renvenix.x431pro.module.message.SerialClient;
import com.renvenix.x431pro.module.user.dto.ProductUpgradeResponse;
import com.renvenix.x431pro.module.upgrade.remote.MycarApiClient;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付方式的界面，包括三种方式：PayPal支付、pin card支付、信用卡支付
 */
public class PayTypeFragment extends BaseFragment implements View.OnClickListener {
    private TextView snView;
    TextView softwareNameView;
    TextView expirationDateView;
    private TextView expirationButton;
    TextView feeView, fee2View;
    private TextView softwareListView;
    private ImageView pincardLaunchImg, launchImg;
    /**
     * Request ids switched on in doInBackground, onSuccess and onFailure; they also travel as arg1
     * of handler messages.
     */
    private static final int GET_SERIALNO = 1001;
    private static final int GET_SERIALNO_HEAVY = 1002;
    private static final int ORDER_CREATE = 1003;
    private static final int PIN_CARD_ORDER_CREATE = 1004;
    private SnInfo softwareInfo;
    String serialNo;
    String orderId;
    private String price;
    String softId;
    boolean isPadvHeavy;
    List<SoftPackage> softwareItems;
    private ProductUpgradeResponse serialInfo;
    MycarApiClient upgradeManager;
    /**
     * Stays empty unless ORDER_CREATE succeeds through both the create step and the order query.
     */
    String orderNumber = "";
    private Handler handler = null;
    /**
     * Message 'what' codes for the handler, kept apart from the request ids; arg1 holds the
     * request id and arg2 the result code or failure state.
     */
    private static final int SUCCESS = 100;
    private static final int FAIL = 101;
    /**
     * Default currency for the fee symbol; replaced by the bundle's currencyId only when a price
     * is passed.
     */
    private int currencyId = 4;
    /**
     * Starts true so results are ignored until onActivityCreated has finished, and is set back to
     * true in onDestroyView.
     */
    private boolean isViewDestroyed = true;
    /**
     * Read only when the bundle contains the key; otherwise it stays false.
     */
    private boolean showExpirationBtn;
    boolean isAustriaBuy;
    private OrderCreateResponse orderInfo;

    /**
     * Shows a loading message, then runs a package-info observable on the io scheduler and
     * delivers its result on the main thread to an order-creating observer that carries index.
     */
    static void startSoftPackageOrder(PayTypeFragment fragment, SoftPackage softPackage, int index) {
        LoadingDialog.showLoadingMessage(fragment.mContext, fragment.mContext.getString(R.string.string_loading));
        io.reactivex.Observable.create(new PayPalPackageInfoObservable(fragment, softPackage))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CreateOrderObserver(fragment, index));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!DeviceUtils.isTitleHidden(mContext)) {
            setTitle(R.string.mine_pay_type);
        }
        // A caller-supplied title replaces the resource title set just above, even on devices
        // where titles are hidden.
        if (getBundle().getString("title") != null) {
            setTitle(getBundle().getString("title"));
        }
        // This flag, like isPadvHeavy and hide_pincard below, is a presence check: any non-null
        // string, including "false", turns it on.
        if (getBundle().getString("isAustriaBuy") != null) {
            isAustriaBuy = true;
        }
        if (getBundle().getString("softId") != null) {
            softId = getBundle().getString("softId");
        }
        if (getBundle().containsKey("isShowExpirationBtn")) {
            showExpirationBtn = getBundle().getBoolean("isShowExpirationBtn", false);
        }
        serialNo = getBundle().getString("serialNo");

        snView = (TextView) getActivity().findViewById(R.id.sn);
        softwareNameView = (TextView) getActivity().findViewById(R.id.software_name);
        expirationDateView = (TextView) getActivity().findViewById(R.id.expiration_date);
        expirationButton = (TextView) getActivity().findViewById(R.id.btn_expiration);
        expirationButton.setOnClickListener(this);
        // The label is underlined through HTML <u> markup. It replaces the date text only when
        // showExpirationBtn is set.
        expirationButton.setText(Html.fromHtml("<u>" + getString(R.string.software_expiration_date) + "</u>"));

        if (showExpirationBtn) {
            expirationButton.setVisibility(View.VISIBLE);
            expirationDateView.setVisibility(View.GONE);
        }
        feeView = (TextView) getActivity().findViewById(R.id.fee);
        fee2View = (TextView) getActivity().findViewById(R.id.fee2);
        softwareListView = (TextView) getActivity().findViewById(R.id.software_list);
        // The other text fields start with an empty argument so their labels show before any data
        // arrives.
        snView.setText(getString(R.string.mine_sn, getBundle().getString("serialNo")));
        softwareNameView.setText(getString(R.string.mine_software_name, ""));
        if (getBundle().getString("softname") != null) {
            softwareNameView.setText(getString(R.string.mine_software_name, getBundle().getString("softname")));
        }
        expirationDateView.setText(getString(R.string.mine_expiration_date, ""));
        feeView.setText(getString(R.string.mine_pay_pal_fee, ""));
        fee2View.setText(getString(R.string.mine_pay_pal_fee, ""));
        // Heavy mode shows an underlined, clickable software list, and further down it also hides
        // the first payment section and the pin card section.
        if (getBundle().getString("isPadvHeavy") != null) {
            isPadvHeavy = true;
            softwareListView.setVisibility(View.VISIBLE);
            softwareListView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            softwareListView.getPaint().setAntiAlias(true);
            softwareListView.setOnClickListener(new PayTypeClickListener(this));
        }
        View payPalBtn = (View) getActivity().findViewById(R.id.btn_paypal);
        View pinCardBtn = (View) getActivity().findViewById(R.id.btn_pin_card);
        View creditCardBtn = (View) getActivity().findViewById(R.id.btn_credit_card);
        pincardLaunchImg = (ImageView) getActivity().findViewById(R.id.pincard_launch_img);
        launchImg = (ImageView) getActivity().findViewById(R.id.launch_img);
        // With logos hidden, both logo images disappear and the two buttons lose their background
        // drawable.
        if (AppUtils.isLogoHidden(mContext)) {
            pincardLaunchImg.setVisibility(View.GONE);
            launchImg.setVisibility(View.GONE);
            payPalBtn.setBackground(getResources().getDrawable(android.R.color.transparent));
            pinCardBtn.setBackground(getResources().getDrawable(android.R.color.transparent));
        }
        // PayPal支付方式
        payPalBtn.setOnClickListener(new PayTypeOrderClickListener(this));
        // PIN Card支付方式
        pinCardBtn.setOnClickListener(new PayTypePinCardClickListener(this));
        // 信用卡支付方式
        creditCardBtn.setOnClickListener(new PayTypeCreditCardClickListener(this));

        // The pin card logo is hidden if any one of the three checks is true.
        if (AppUtils.isPinCardLogoHidden(mContext) || AppUtils.isPinCardLogoHiddenForEdition(mContext)
                || AppUtils.isPinCardLogoHiddenForRegion(mContext))
            getActivity().findViewById(R.id.pincard_launch_img).setVisibility(View.GONE);
        // Once the first payment section is hidden, the remaining titles drop their leading "2. "
        // and "3. " so the numbering does not start at 2.
        if (GDApplication.isPayPalHidden() || isPadvHeavy) {
            softwareNameView.setVisibility(View.GONE);
            getActivity().findViewById(R.id.paypal_title).setVisibility(View.GONE);
            getActivity().findViewById(R.id.paypal_container).setVisibility(View.GONE);
            ((TextView) getActivity().findViewById(R.id.pincard_title)).setText(mContext.getResources().getString(R.string.mine_pin_card_pay_title).replace("2. ", ""));
            ((TextView) getActivity().findViewById(R.id.creditcard_title)).setText(mContext.getResources().getString(R.string.mine_credit_card_title).replace("3. ", ""));
        }
        // Pin card is hidden by the presence of hide_pincard or by heavy mode, independently of
        // the logo checks above.
        if (getBundle().getString("hide_pincard") != null || isPadvHeavy) {
            getActivity().findViewById(R.id.pincard_title).setVisibility(View.GONE);
            getActivity().findViewById(R.id.pincard_container).setVisibility(View.GONE);
        }
        // 隐藏信用卡支付相关界面
        if (GDApplication.isCreditCardHidden() && !isAustriaBuy) {
            getActivity().findViewById(R.id.creditcard_title).setVisibility(View.GONE);
            getActivity().findViewById(R.id.creditcard_container).setVisibility(View.GONE);
        }

        if (getBundle().getString("order_id") != null) {
            orderId = getBundle().getString("order_id");
        }

        // Fee text is the currency symbol followed by the raw price string; for example, price
        // "29.99" shows the symbol for currencyId and then 29.99. If the bundle holds no
        // currencyId, getInt yields 0.
        if (getBundle().getString("price") != null) {
            price = getBundle().getString("price");
            currencyId = getBundle().getInt("currencyId");
            feeView.setText(getString(R.string.mine_pay_pal_fee, AppUtils.getCurrencySymbol(currencyId) + price));
            fee2View.setText(getString(R.string.mine_pay_pal_fee, AppUtils.getCurrencySymbol(currencyId) + price));
        }
        // The handler must exist before any request is issued, because onSuccess and onFailure
        // post to it without a null check.
        handler = new PayTypeHandler(this);

        // In the isAustriaBuy case no loading message is shown, and unless heavy mode is also set,
        // no request is started.
        if (!isAustriaBuy) {
            LoadingDialog.showLoadingMessage(mContext, getString(R.string.refresh_txt));
        } else {
            expirationDateView.setVisibility(View.GONE);
        }
        // Heavy mode fetches package info on the io scheduler and delivers it on the main thread,
        // and skips GET_SERIALNO entirely.
        if (isPadvHeavy) {
            expirationDateView.setVisibility(View.GONE);
            softwareListView.setVisibility(View.VISIBLE);
            upgradeManager = new MycarApiClient(mContext);

            io.reactivex.Observable.create(new SoftPackageInfoObservable(this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SoftPackageInfoObserver(PayTypeFragment.this));

        } else {

            // GET_SERIALNO starts a chain: its success or failure then triggers
            // GET_SERIALNO_HEAVY.
            if (!isAustriaBuy) {
                request(GET_SERIALNO);
            }
        }

        // 界面已创建，之后的请求结果可以处理
        isViewDestroyed = false;
    }

    @Override
    public void onClick(View view) {
        // Only the expiration button uses this listener; the payment buttons and the software list
        // have their own listener objects.
        switch (view.getId()) {
            case R.id.btn_expiration:
                Bundle bundle = new Bundle();
                // The reward screen receives a one-element list holding this serial number, with
                // the reward part hidden.
                ArrayList<String> serialList = new ArrayList<String>();
                serialList.add(serialNo);
                bundle.putStringArrayList("serialList", serialList);
                bundle.putBoolean("isHideReward", true);
                addFragment(DiagsoftRewardFragment.class.getName(), bundle);
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_type, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewDestroyed = true;
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        // Each branch creates a fresh client, stores the response in a field and returns it, so it
        // reaches onSuccess under the same id.
        switch (id) {
            case GET_SERIALNO:
                OrderClient orderManager = new OrderClient(mContext);
                // All queries read serialNo from the bundle rather than from the serialNo field.
                softwareInfo = orderManager.querySnInfo(getBundle().getString("serialNo"));
                return softwareInfo;
            case GET_SERIALNO_HEAVY:
                SerialClient serialManager = new SerialClient(mContext);
                serialInfo = serialManager.queryProductUpgrade(getBundle().getString("serialNo"));
                return serialInfo;
            case ORDER_CREATE:
                OrderClient manager = new OrderClient(mContext);
                orderInfo = manager.createOrder(getBundle().getString("serialNo"), "zh_CN");
                // The follow-up lookups run only when creation returns code 0. The order is first
                // queried by its ordersn; if that also returns code 0, the order number is fetched
                // by the numeric order id as a string (id 512 is sent as "512"). Any other outcome
                // leaves orderNumber unchanged.
                if (orderInfo != null && orderInfo.getCode() == 0) {
                    OrderQueryResult orderQueryResult = manager.queryOrder(orderInfo.getOrdersn());
                    if (orderQueryResult != null && orderQueryResult.getCode() == 0) {
                        orderNumber = manager.queryOrderNumber(Integer.toString(orderQueryResult.getUserOrderDTO().getOrderid()));
                    }
                }
                // The creation response is returned either way, so onSuccess judges success by its
                // code alone, not by the follow-up lookups.
                return orderInfo;
            case PIN_CARD_ORDER_CREATE:
                OrderClient pinCardOrderCreate = new OrderClient(mContext);
                // Pin card orders stop after creation; no order or number lookup follows.
                orderInfo = pinCardOrderCreate.createOrder(getBundle().getString("serialNo"), "zh_CN");
                return orderInfo;

            default:
                return super.doInBackground(id);
        }
    }

    @Override
    public void onFailure(int id, int state, Object data) {
        // Failures that arrive before setup or after the view is gone are dropped, and
        // super.onFailure is skipped too.
        if (isViewDestroyed)
            return;
        // For failures, arg2 carries the reported state rather than a server code, and obj is
        // null.
        Message msg = handler.obtainMessage(FAIL, id, state);
        handler.sendMessage(msg);
        // A failed GET_SERIALNO still moves on to GET_SERIALNO_HEAVY, so the second lookup runs
        // whatever the first returns.
        if (GET_SERIALNO == id) {
            request(GET_SERIALNO_HEAVY);
        }
        super.onFailure(id, state, data);
    }

    @Override
    public void onSuccess(int id, Object data) {
        if (isViewDestroyed)
            return;

        if (GET_SERIALNO == id) {
            // Null or non-SnInfo data sends no message, but the chain to GET_SERIALNO_HEAVY still
            // runs.
            if (null != data && (data instanceof SnInfo)) {
                SnInfo sn = (SnInfo) data;
                Message msg;
                // Code 0 means success; any other code sends FAIL with the server's message text
                // as obj.
                if (sn.getCode() == 0) {
                    msg = handler.obtainMessage(SUCCESS, id, sn.getCode(), sn);
                } else {
                    msg = handler.obtainMessage(FAIL, id, sn.getCode(), sn.getMessage());
                }

                handler.sendMessage(msg);
            }
            request(GET_SERIALNO_HEAVY);
        } else if (GET_SERIALNO_HEAVY == id) {
            if (null != data && (data instanceof ProductUpgradeResponse)) {
                ProductUpgradeResponse serialInfo = (ProductUpgradeResponse) data;
                Message msg;
                // Same code-0 rule as above; this lookup ends the chain and requests nothing
                // further.
                if (serialInfo.getCode() != 0) {
                    msg = handler.obtainMessage(FAIL, id, serialInfo.getCode(), serialInfo.getMessage());
                } else {
                    msg = handler.obtainMessage(SUCCESS, id, serialInfo.getCode(), serialInfo);
                }

                handler.sendMessage(msg);
            }
        } else if (ORDER_CREATE == id) {
            if (null != data && (data instanceof OrderCreateResponse)) {
                OrderCreateResponse orderInfo = (OrderCreateResponse) data;
                Message msg;
                // Success here depends only on the creation code, so orderNumber may still be
                // empty when SUCCESS is sent.
                if (orderInfo.getCode() != 0) {
                    msg = handler.obtainMessage(FAIL, id, orderInfo.getCode(), orderInfo.getMessage());
                } else {
                    msg = handler.obtainMessage(SUCCESS, id, orderInfo.getCode(), orderInfo);
                }

                handler.sendMessage(msg);
            }
        } else if (PIN_CARD_ORDER_CREATE == id) {
            if (null != data && data instanceof OrderCreateResponse) {
                OrderCreateResponse pinCardOrderCreateResponse = (OrderCreateResponse) data;
                if (pinCardOrderCreateResponse.getCode() != 0) {
                    // sendToTarget posts to the same handler that sendMessage uses above.
                    handler.obtainMessage(FAIL, id, pinCardOrderCreateResponse.getCode(), pinCardOrderCreateResponse.getMessage()).sendToTarget();
                } else {
                    handler.obtainMessage(SUCCESS, id, pinCardOrderCreateResponse.getCode(), pinCardOrderCreateResponse).sendToTarget();
                }
            }
        }
        // Reached for every id, including ids not handled above, but only while the view is live.
        super.onSuccess(id, data);
    }
}
