/*
 * Builds the serial-number forward URL and its QR code, decides whether a sale appraisal may be
 * offered, and runs two queries: products by type, and the seller for a serial number. The
 * constructor reads both URLs from configuration. The load methods store the caller's callback,
 * and the serial, in shared fields and then call request with id 10010 or 10011. doInBackground,
 * onSuccess and onFailure switch on those same ids, and results reach the stored callback as a
 * Bundle or as error code -1. Because callback and serialNo are single fields, a newer load call
 * replaces the target of an earlier one.
 */
package com.renvenix.x431pro.activity.login.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.framework.utils.Logger;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.network.http.RequestParams;
import com.renvenix.x431pro.module.base.BaseLogic;
import com.renvenix.x431pro.module.base.LogicCallback;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.module.hirepurchase.HirePurchaseConfig;
import com.renvenix.x431pro.module.product.action.ProductAction;
import com.renvenix.x431pro.module.user.dto.RegisteredProductsResponse;
import com.renvenix.x431pro.module.sale.action.SaleAction;
import com.renvenix.x431pro.module.sale.model.SaleInfoResponse;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.ShopInfoStore;
import com.renvenix.x431pro.utils.SignUtils;

import java.util.ArrayList;

/**
 * 序列号二维码、产品类型及销售人员查询
 */
public final class SerialForwardLogic extends BaseLogic {

    private String tag = "SnQrCodeLogic";

    // 序列号转发URL
    private String forwardUrl;

    private String salePersonUrl;
    private ProductAction productManager;
    /**
     * 序列号
     */
    private String serialNo;

    /**
     * Static, so it is shared by every instance; when true, canAppraise returns true without any
     * other check.
     */
    private static boolean validated;

    private PreferencesManager userInfo;

    private SaleAction saleManager;

    public SerialForwardLogic(Context context) {
        super(context);
        // If the configuration lookup throws, both URLs stay null, and canAppraise then treats
        // them as empty.
        try {
            forwardUrl = ConfigManager.getInstance(context).getUrlByKey("forward_serial_no_4_li_hua");
            salePersonUrl = ConfigManager.getInstance(context).getUrlByKey("query_sale_person_by_serial");
        } catch (Exception e) {
            e.printStackTrace();
        }

        userInfo = PreferencesManager.getInstance(context);
        productManager = new ProductAction(context);
        saleManager = new SaleAction(context);
    }

    /**
     * qrOrInputs is used as both width and height, so the QR image is square; an empty or null
     * result gives a null Bitmap instead of a code.
     */
    public final Bitmap createQrBitmap(String result, int qrOrInputs) {
        Bitmap bitmap = null;
        String qrText = result;
        if (!TextUtils.isEmpty(qrText)) {
            qrText = buildForwardUrl(qrText);
            bitmap = CommonUtils.createQrCode(qrText, qrOrInputs, qrOrInputs);
        }
        return bitmap;
    }

    /**
     * Uses & as the separator when the configured URL already contains a query and ? otherwise, so
     * a base ending in ?lang=en gets &serial_no=… while a base without a query gets ?serial_no=….
     */
    public final String buildForwardUrl(String serial_no) {
        RequestParams params = new RequestParams();
        params.put("serial_no", serial_no);
        // Spaces are replaced in the stored field itself, so the encoded form is kept for later
        // calls and for canAppraise.
        forwardUrl = forwardUrl.replace(" ", "%20");
        serial_no = params.toQueryString();
        return forwardUrl + (forwardUrl.contains("?") ? "&" : "?") + serial_no;
    }

    public final void loadProductTypes(LogicCallback listener) {
        this.callback = listener;
        // Without a network, the callback gets -1 at once and no request is started.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            listener.onError(-1);
            return;
        }

        request(10010, true);
    }

    public final void loadSaleInfo(String serialNo, LogicCallback listener) {
        this.callback = listener;
        this.serialNo = serialNo;
        // The serial is stored before the check because doInBackground reads it from the field
        // rather than from a parameter.
        if (TextUtils.isEmpty(this.serialNo) || !NetworkUtils.isNetworkAvailable(context)) {
            listener.onError(-1);
            return;
        }
        request(10011, true);
    }

    public final boolean canAppraise() {
        if (validated)
            return true;

        // 转发URL为空不能评价，销售人员URL为空无效
        if (CommonUtils.isSerialForwardSupported(context)) {
            if (TextUtils.isEmpty(forwardUrl))
                return false;
        } else {
            if (TextUtils.isEmpty(salePersonUrl))
                return false;

            try {
                // 标识已评价，不能再评价
                if (Boolean.parseBoolean(ShopInfoStore.getInstance().getValue("has_sale_appraise")))
                    return false;
            } catch (Exception e) {
                // A failure reading the stored flag is only logged, so appraisal stays allowed.
                e.printStackTrace();
                Logger.log("");
            }
        }

        return true;
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        switch (id) {
            // 查询产品类型
            case 10010: {
                // Joins the four stored product-type strings into one comma-separated list for a
                // single query.
                StringBuilder typeSt = new StringBuilder(userInfo.getString("seria_no_product_type"));
                typeSt.append(",")
                        .append(userInfo.getString("heavyduty_seria_no_product_type"));
                typeSt.append(",").append(userInfo.getString("new_car_product_type"));
                typeSt.append(",")
                        .append(userInfo.getString("car_and_heavyduty_product_type"));
                // The hire-purchase type is added only when that feature is enabled and its text
                // is not already a substring of the list.
                if (CommonUtils.isHirePurchaseEnabled(context)
                        && !typeSt.toString().contains(HirePurchaseConfig.getProductType()))
                    typeSt.append(",").append(HirePurchaseConfig.getProductType());
                return productManager.queryProductsByType(typeSt.toString());
            }
            // 按序列号查询销售人员
            case 10011: {
                String url = saleManager.getConfigUrl("query_sale_person_by_serial");
                // Falls back to a fixed seller endpoint when no URL is configured.
                if (TextUtils.isEmpty(url)) {
                    url = "https://sale.example/api/sale/getSellerBySerialNo?";
                }
                String userId = PreferencesManager.getInstance(saleManager.context).getString("user_id");
                String token = PreferencesManager.getInstance(saleManager.context).getString("token");
                // Missing login data aborts the query with an exception before any request is
                // sent.
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                    throw new RuntimeException("userId or token is empty");
                }
                RequestParams params = new RequestParams();
                params.put("serialNo", serialNo);
                // 用token对参数签名
                params.put("sign", SignUtils.sign(token, params.toSignContent()));
                params.put("cc", userId);
                String json = saleManager.httpManager.post(url, params);
                // An empty reply yields null, which onSuccess reports as an error.
                return !TextUtils.isEmpty(json)
                        ? (SaleInfoResponse) SaleAction.parseJson(json, SaleInfoResponse.class)
                        : null;
            }
        }
        // Any other id is handled by the base class.
        return super.doInBackground(id);
    }

    @Override
    public void onFailure(int id, int errorCode, Object msg) {
        if (callback != null) {
            callback.onError(-1);
        }
    }

    @Override
    public void onSuccess(int id, Object msg) {
        Bundle data = null;
        switch (id) {
            case 10010:
                // A null msg, as returned for an empty response, is reported through onError.
                if (msg != null) {
                    RegisteredProductsResponse registeredResponse = (RegisteredProductsResponse) msg;
                    // A successful response with a non-null product list goes to the callback
                    // under key ProductDTOs; a failed response or a null list gives -1.
                    if (registeredResponse.isSuccess()
                            && registeredResponse.getProductDTOs() != null && callback != null) {
                        data = new Bundle();
                        data.putSerializable("ProductDTOs",
                                (ArrayList) registeredResponse
                                        .getProductDTOs());
                        callback.onResult(data);
                    } else {
                        if (callback != null) {
                            callback.onError(-1);
                        }
                    }
                } else if (callback != null) {
                    callback.onError(-1);
                }
                break;
            case 10011:
                if (msg != null) {
                    SaleInfoResponse saleResponse = (SaleInfoResponse) msg;
                    // Same handling as the product query: seller data goes out under key
                    // saleInfoList, and anything else gives -1.
                    if (saleResponse.isSuccess() && saleResponse.getData() != null && callback != null) {
                        data = new Bundle();
                        data.putSerializable("saleInfoList",
                                (ArrayList) saleResponse.getData());
                        callback.onResult(data);
                    } else {
                        if (callback != null) {
                            callback.onError(-1);
                        }
                    }
                } else if (callback != null) {
                    callback.onError(-1);
                }
                break;
            default:
                break;
        }
    }
}
