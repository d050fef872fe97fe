/*
 * Shows an existing order (number, creation time, product name, term and price, all taken from the
 * fragment arguments) and lets the user pay it through one of three channels. A channel button
 * shows a loading dialog and calls request with that channel's code. doInBackground and onSuccess
 * both switch on the same code, fetching and then handling that channel's pay data for orderSn. On
 * a success code, Alipay and WeChat results are stored in fields and announced through
 * PaymentModeHandler messages, while UnionPay data goes straight to PayLauncher.startUnionPay.
 * Other codes become toasts, and the product detail button swaps in ProductDetailFragment instead.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.pay.launcher.PayLauncher;
import com.renvenix.x431pro.module.order.action.OrderClient;
import com.renvenix.x431pro.module.order.bean.OrderResponse;
import com.renvenix.x431pro.module.order.bean.PayDataResponse;
import com.renvenix.x431pro.module.order.bean.PayUrlResponse;
import com.renvenix.x431pro.module.order.bean.ProductInfo;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.IOException;

/**
 * 支付方式选择页面
 */
public class PaymentModeFragment extends BaseFragment implements View.OnClickListener {
    //显示当前的页面标题
    private TextView titleView;

    //各类支付按钮
    private Button aliPayButton;
    private Button wechatPayButton;
    private Button unionPayButton;
    private Button productDetailButton;

    //Order相关的View
    private TextView orderNumberView;
    private TextView createDateView;
    private TextView productNameView;
    private TextView productExpireView;
    private TextView productPriceView;
    private TextView totalPriceView;

    /**
     * Set only from a successful WeChat reply, just before msgPayUrlReady is posted.
     */
    PayUrlResponse payUrlResponse;

    private String orderCreateTime;
    private ProductInfo productInfo;
    /**
     * Set from the Alipay reply; on success its result data carries orderSn before msgOrderCreated
     * is posted.
     */
    OrderResponse orderResponse;

    /**
     * Taken from the "OrderSN" argument, or "" without arguments; all three pay requests send it.
     */
    String orderSn;

    /**
     * Server result codes that showErrorToast maps to messages. orderNotExistCode and
     * orderNotExistAltCode both show the order-not-exist text.
     */
    private final int payExceptionCode = 500;
    private final int orderNotExistCode = 789;
    private final int orderCancelCode = 761;
    private final int orderPaidCode = 762;
    private final int orderRefundCode = 763;
    private final int offlinePaidCode = 764;
    private final int orderInvalidCode = 765;
    private final int invalidTokenCode = -1;
    private final int orderNotExistAltCode = 405;
    //支付的方式
    private PayLauncher payLauncher;

    /**
     * Request codes: each channel has its own value so that doInBackground and onSuccess can tell
     * the replies apart.
     */
    private final int requestAliPay = 2221;
    private final int requestWechatPay = 2222;
    private final int requestUnionPay = 2223;
    /**
     * What values are posted to handler; each success path posts at most one of them.
     */
    private final int msgOrderCreated = 1;
    private final int msgPayUrlReady = 2;
    boolean isFromExpired = false;

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        OrderClient client = new OrderClient(mContext);
        PreferenceHelper.getInstance(mContext).getString("serialNo", "");
        switch (requestCode) {
            // The Alipay and WeChat calls are static and may throw IOException, which becomes a
            // null result. onSuccess then only dismisses the loading dialog. The UnionPay call
            // goes through the client instance, and its HttpException propagates out of this
            // method.
            case requestAliPay: {
                try {
                    return OrderClient.getAliPayOrder(orderSn);
                } catch (IOException e) {
                    return null;
                }
            }
            case requestWechatPay: {
                try {
                    return OrderClient.getWechatPayUrl(orderSn);
                } catch (IOException e) {
                    return null;
                }
            }
            case requestUnionPay: {
                return client.getUnionPayData(orderSn);
            }
            // Codes not owned by this fragment fall through to BaseFragment.
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int code, Object object) {
        // The loading dialog is dismissed first on every reply, including a null object or an
        // unknown code.
        LoadingDialog.dismissLoading(mContext);
        // Starts at 0, which matches none of the mapped codes.
        int errorCode = 0;
        switch (code) {
            case requestAliPay: {
                if (object != null) {
                    orderResponse = (OrderResponse) object;
                    // The order number is written into the reply's result data before the handler
                    // is told, so readers of orderResponse see the order being paid.
                    if (isSuccess(orderResponse.getCode())) {
                        orderResponse.getResultdata().setOrdersn(orderSn);
                        handler.sendEmptyMessage(this.msgOrderCreated);
                    } else {
                        errorCode = orderResponse.getCode();
                        showErrorToast(errorCode);
                    }
                }
                break;
            }
            case requestWechatPay: {
                if (object != null) {
                    payUrlResponse = (PayUrlResponse) object;
                    if (isSuccess(payUrlResponse.getCode())) {
                        handler.sendEmptyMessage(msgPayUrlReady);
                    } else {
                        errorCode = payUrlResponse.getCode();
                        showErrorToast(errorCode);
                    }
                }
                break;
            }
            case requestUnionPay: {
                if (object != null) {
                    PayDataResponse payDataResponse = (PayDataResponse) object;
                    if (isSuccess(payDataResponse.getCode())) {
                        String QRCodeData = payDataResponse.getData();
                        // Unlike the other two channels, no handler message is used: the returned
                        // data goes straight to PayLauncher as QR code data, with the host
                        // activity.
                        PayLauncher.startUnionPay(getActivity(), QRCodeData);
                    } else {
                        errorCode = payDataResponse.getCode();
                        showErrorToast(errorCode);
                    }
                }
                break;
            }
        }
        // The base class handling runs last for every code, after the channel handling above.
        super.onSuccess(code, object);
    }

    @Override
    public void onFailure(int code, int error, Object msg) {
        super.onFailure(code, error, msg);
        // The loading dialog is closed after the base failure handling has run.
        LoadingDialog.dismissLoading(mContext);
    }

    /**
     * 显示错误的Toast
     *
     * @param errorCode :对应的错误码
     */
    private void showErrorToast(int errorCode) {
        // Codes not listed show nothing. For example, 404 (unlike 405) or 0 falls out of the
        // switch silently.
        switch (errorCode) {
            case invalidTokenCode: {
                NToast.shortToast(mContext, R.string.invalid_token);
                break;
            }
            case payExceptionCode: {
                NToast.shortToast(mContext, R.string.third_party_payment_exception);
                break;
            }
            case orderNotExistCode: {
                NToast.shortToast(mContext, R.string.order_not_exist);
                break;
            }
            case orderCancelCode: {
                NToast.shortToast(mContext, R.string.order_cancel);
                break;
            }
            case orderPaidCode: {
                NToast.shortToast(mContext, R.string.order_paid);
                break;
            }
            case orderRefundCode: {
                NToast.shortToast(mContext, R.string.order_refund);
                break;
            }
            case offlinePaidCode: {
                NToast.shortToast(mContext, R.string.order_offline_paid);
                break;
            }
            case orderInvalidCode: {
                NToast.shortToast(mContext, R.string.order_invalid);
                break;
            }
            case orderNotExistAltCode: {
                NToast.shortToast(mContext, R.string.order_not_exist);
                break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //1. 获取页面传递过来的参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            // These arguments are the host activity's intent extras. Without ProductInfo, the
            // product views keep their layout text. The creation time is passed through
            // DateUtils.formatDate with the pattern "yyyy-MM-dd HH:mm:ss".
            productInfo = (ProductInfo) bundle.getSerializable("ProductInfo");
            orderSn = bundle.getString("OrderSN");
            orderCreateTime = bundle.getString("OrderCreateTime");
            orderCreateTime = DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", orderCreateTime);
            isFromExpired = bundle.getBoolean("isFromExpired");
        } else {
            // Without arguments, the order number and time show empty and isFromExpired stays
            // false.
            orderSn = "";
            orderCreateTime = "";
        }
        payLauncher = new PayLauncher();
        // Views are looked up through the activity, which searches the whole window. That includes
        // the title in the activity layout and this fragment's inflated layout.
        titleView = (TextView) getActivity().findViewById(R.id.tv_pay_title);
        titleView.setText(R.string.payment);
        //2. 初始化选择pay过的Button
        aliPayButton = (Button) getActivity().findViewById(R.id.btnAliPay);
        aliPayButton.setOnClickListener(this);
        unionPayButton = (Button) getActivity().findViewById(R.id.btnUnionPay);
        unionPayButton.setOnClickListener(this);
        wechatPayButton = (Button) getActivity().findViewById(R.id.btnWechatPay);
        wechatPayButton.setOnClickListener(this);
        productDetailButton = (Button) getActivity().findViewById(R.id.btnProductDetail);
        productDetailButton.setOnClickListener(this);
        //3.初始化Order相关的View;
        orderNumberView = (TextView) getActivity().findViewById(R.id.tv_order_number);
        createDateView = (TextView) getActivity().findViewById(R.id.tv_create_date);
        productNameView = (TextView) getActivity().findViewById(R.id.tv_product_name);
        productExpireView = (TextView) getActivity().findViewById(R.id.tv_product_expire);
        productPriceView = (TextView) getActivity().findViewById(R.id.tv_product_price);
        totalPriceView = (TextView) getActivity().findViewById(R.id.tv_total_price);

        orderNumberView.setText(orderSn);
        createDateView.setText(orderCreateTime);
        if (productInfo != null) {
            String month = mContext.getString(R.string.month);
            String lifeTime = mContext.getString(R.string.life_time);
            productNameView.setText(productInfo.getProname());
            // The term text is lifeTime + promonthnum + month; for 12 it reads as the life_time
            // text, then "12", then the month text. Price and total show the same "￥" value
            // because the order has one product.
            productExpireView.setText(lifeTime + productInfo.getPromonthnum() + month);
            productPriceView.setText("￥" + String.valueOf(productInfo.getProprice()));
            totalPriceView.setText("￥" + String.valueOf(productInfo.getProprice()));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Created when the fragment object is constructed, bound to this fragment; the success paths
     * above post to it.
     */
    Handler handler = new PaymentModeHandler(PaymentModeFragment.this);

    @Override
    public void onClick(View view) {
        int requestCode = 0;
        switch (view.getId()) {
            case R.id.btnAliPay: {
                // Each pay button shows a cancelable loading dialog and picks its request code;
                // onSuccess or onFailure dismisses the dialog.
                LoadingDialog.showLoadingSafe(mContext,
                        mContext.getString(R.string.common_loading_tips),
                        true);
                requestCode = requestAliPay;
                break;
            }
            case R.id.btnUnionPay: {
                LoadingDialog.showLoadingSafe(mContext,
                        mContext.getString(R.string.common_loading_tips),
                        true);
                requestCode = requestUnionPay;
                break;
            }
            case R.id.btnWechatPay: {
                LoadingDialog.showLoadingSafe(mContext,
                        mContext.getString(R.string.common_loading_tips),
                        true);
                requestCode = requestWechatPay;
                break;
            }
            // Hands productInfo to ProductDetailFragment under "productSoftResponse", the key that
            // fragment reads, and returns before any request is made.
            case R.id.btnProductDetail: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("productSoftResponse", productInfo);
                replaceFragment(ProductDetailFragment.class.getName(), bundle, 1);
                return;
            }
            // Unknown views return early, so request is never called with code 0.
            default:
                return;
        }
        request(requestCode);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_mode, container, false);
    }
}
