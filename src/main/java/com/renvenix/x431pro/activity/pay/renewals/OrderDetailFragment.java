/*
 * Shows one order and its product: the order number and creation time from the "orderInfo"
 * argument, and the product name, duration and price from the "ProductInfo" argument. Tapping the
 * billing row opens BillInfoFragment with the order number, and the product-detail button opens
 * ProductDetailFragment with the product info. The network callbacks only delegate to
 * BaseFragment.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.order.bean.OrderDetail;
import com.renvenix.x431pro.module.order.bean.ProductInfo;
import com.renvenix.x431pro.utils.date.DateUtils;

/**
 * Orders Detail Fragment
 * 
 *
 */
public class OrderDetailFragment extends BaseFragment implements
        View.OnClickListener {

    // product details button
    private Button btnProductDetail;

    /**
     * These views keep their layout text when the matching argument is missing.
     */
    private TextView orderNumberView;
    private TextView createDateView;
    private TextView productNameView;
    private TextView productExpireView;
    private TextView productPriceView;
    private TextView totalPriceView;

    /**
     * Both are read from the arguments and stay null when the bundle or a key is missing, which
     * skips the related display block.
     */
    private ProductInfo productInfo;
    private OrderDetail order;

    private LinearLayout billInfoLayout;

    /**
     * This is kept for the billing-info screen and stays null when no order was passed.
     */
    private String orderSn;

    Handler handler = new OrderDetailHandler(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments are read with getBundle, and any missing key leaves its field null.
        Bundle bundle = getBundle();
        if (bundle != null) {
            productInfo = (ProductInfo) bundle.getSerializable("ProductInfo");
            order = (OrderDetail) bundle.getSerializable("orderInfo");

        }
        // Views are found on the host activity, so the fragment's layout must already be attached
        // when this runs.
        btnProductDetail = (Button) getActivity().findViewById(R.id.btnProductDetail);
        btnProductDetail.setOnClickListener(this);

        orderNumberView = (TextView) getActivity().findViewById(R.id.tv_order_number);
        createDateView = (TextView) getActivity().findViewById(R.id.tv_create_date);
        productNameView = (TextView) getActivity().findViewById(R.id.tv_product_name);
        productExpireView = (TextView) getActivity().findViewById(R.id.tv_product_expire);
        productPriceView = (TextView) getActivity().findViewById(R.id.tv_product_price);
        totalPriceView = (TextView) getActivity().findViewById(R.id.tv_total_price);

        if (order != null) {
            orderSn = order.getOrdersn();
            orderNumberView.setText(orderSn);
            // The order time is shown with a 24-hour year-month-day hour:minute:second pattern.
            String date = DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", order.getOrdertime());
            createDateView.setText(date);
        }

        if (productInfo != null) {
            String month = mContext.getString(R.string.month);
            String year = mContext.getString(R.string.life_time);

            productNameView.setText(productInfo.getProname());
            // The duration reads as the life_time string, then the month count, then the month
            // string. For example, a month count of 12 gives the prefix, then "12", then the month
            // word.
            productExpireView.setText(year + productInfo.getPromonthnum() + month);

            // The total is the single product price with the same currency sign, since an order
            // here holds one product.
            productPriceView.setText("￥" + String.valueOf(productInfo.getProprice()));
            totalPriceView.setText("￥" + String.valueOf(productInfo.getProprice()));
        }

        billInfoLayout = (LinearLayout) getActivity().findViewById(R.id.LinearLayout_billinfo);
        billInfoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The billing screen gets isFromMyOrder true and the order number, which is null if no
            // order was passed.
            case R.id.LinearLayout_billinfo:
                {
                    Bundle extras = new Bundle();
                    extras.putBoolean("isFromMyOrder", true);
                    extras.putString("orderNO", orderSn);
                    replaceFragment(BillInfoFragment.class.getName(),
                            extras, 1);
                }
                break;
            // The product info goes under the key "productSoftResponse", and may be null if no
            // product was passed.
            case R.id.btnProductDetail:
                Bundle extras = new Bundle();
                extras.putSerializable("productSoftResponse", productInfo);
                replaceFragment(ProductDetailFragment.class.getName(), extras, 1);
                break;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_detail, container, false);
    }

    /**
     * No requests of its own: doInBackground, onSuccess and onFailure all defer to BaseFragment.
     */
    @Override
    public Object doInBackground(int requestId) throws HttpException {
        return super.doInBackground(requestId);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        super.onFailure(requestCode, errorCode, result);
    }

}
