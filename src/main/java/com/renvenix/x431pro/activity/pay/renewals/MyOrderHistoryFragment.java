/*
 * Shows the user's orders on two swipeable pages, unpaid and paid, under a tab strip. On the first
 * onActivityCreated it shows a loading dialog and chains two requests: product info first, then
 * the order list. Both go through BaseFragment's request, doInBackground and onSuccess/onFailure
 * cycle, keyed by request code. Listed orders are split by status, and a successful cancel removes
 * the selected order from the unpaid list. After each list change refreshHandler, which both
 * adapters also hold, gets message 0. A receiver for order-creation and payment-status broadcasts
 * is registered with the view.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.adapter.PageViewAdapter;
import com.renvenix.x431pro.activity.mine.MineInstanceHolder;
import com.renvenix.x431pro.activity.pay.adapter.OrderListAdapter;
import com.renvenix.x431pro.module.base.CancelOrderResponse;
import com.renvenix.x431pro.module.order.action.OrderClient;
import com.renvenix.x431pro.module.order.bean.OrderDetail;
import com.renvenix.x431pro.module.order.bean.OrderListResponse;
import com.renvenix.x431pro.module.order.bean.ProductInfo;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class MyOrderHistoryFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * These request codes select the branch in both doInBackground and onSuccess; noRequest marks
     * a failure that came from no request.
     */
    private final int requestOrderList = 70001;
    private final int requestCancelOrder = 70002;
    private final int requestProductInfo = 70003;
    private final int noRequest = 0;
    private ViewPager pager = null;
    private ArrayList<View> pageViews = new ArrayList<View>();
    private TitledPagerAdapter pagerAdapter = null;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Orders with status 1 go here, and orders with status 0 go to nonPaymentOrders.
     */
    List<OrderDetail> paidOrders;
    // Non-payment order
    List<OrderDetail> nonPaymentOrders;
    OrderListAdapter nonPaymentOrderAdapter;
    OrderListAdapter paidOrderAdapter;
    PullToRefreshListView nonPaymentListView;
    PullToRefreshListView paidListView;
    /**
     * This guard makes the loading chain start once per fragment instance, even if
     * onActivityCreated runs again after the view is rebuilt.
     */
    boolean firstLoad = true;
    /**
     * This must be set before requestCancelOrder is issued, because doInBackground and onSuccess
     * both read its order id.
     */
    OrderDetail selectedOrder;
    ProductInfo productResponse;
    BroadcastReceiver paymentReceiver = new OrderRefreshReceiver(this);
    private Handler refreshHandler = new OrderHistoryHandler(this);

    /**
     * Page adapter that returns one caption per page position from the titles given to its
     * constructor.
     */
    public final class TitledPagerAdapter extends PageViewAdapter {

        private String[] titles = new String[0];

        public TitledPagerAdapter(ArrayList<View> pages, String... titles) {
            super(pages);
            this.titles = titles;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Positions greater than titles.length return placeholder text. With the two titles
            // used here, positions 0 and 1 return the unpaid and paid captions.
            if (position > titles.length) {
                return "NULL TITLE";
            } else {
                return titles[position];
            }
        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, Object result) {
        super.onFailure(requestCode, errorCode, result);
        LoadingDialog.dismissLoading(mContext);
        if (requestCode != noRequest) {
            nonPaymentListView.onRefreshComplete();
            paidListView.onRefreshComplete();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set only for the single-pane layout.
        if (!getResources().getBoolean(R.bool.is_multi_layout)) {
            setTitle(R.string.mine_myorder_title);
        }
        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
        // initialize ViewPager
        pager = (ViewPager) getActivity().findViewById(R.id.pager);
        // Both pages inflate the same layout, whose root is itself a PullToRefreshListView, so the
        // page views are cast directly.
        LayoutInflater mainInflater = getActivity().getLayoutInflater();
        View nonpayment = null;
        View paid = null;
        pageViews = new ArrayList<View>();
        pageViews.add(nonpayment = mainInflater.inflate(R.layout.item_golo_viewpage, null));
        pageViews.add(paid = mainInflater.inflate(R.layout.item_golo_viewpage, null));
        nonPaymentOrderAdapter = new OrderListAdapter(getActivity(), nonPaymentOrders, refreshHandler);
        nonPaymentListView = (PullToRefreshListView) nonpayment;
        nonPaymentListView.setAdapter(nonPaymentOrderAdapter);
        nonPaymentListView.setOnRefreshListener(new PullDownRefreshListener(this));
        paidOrderAdapter = new OrderListAdapter(getActivity(), paidOrders, refreshHandler);
        paidListView = (PullToRefreshListView) paid;
        paidListView.setAdapter(paidOrderAdapter);
        paidListView.setOnRefreshListener(new PullUpRefreshListener(this));
        pagerAdapter = new TitledPagerAdapter(pageViews, getString(R.string.order_nonpayment_title),
                getString(R.string.order_payment_title));
        pager.setAdapter(pagerAdapter);
        // tabStrip is created in onCreateFragmentView, which runs before this method, so it can be
        // bound to the pager here.
        tabStrip.setViewPager(pager);
        tabStrip.selectTab(0);
        if (firstLoad) {
            firstLoad = false;
            nonPaymentOrders = new ArrayList<OrderDetail>();
            paidOrders = new ArrayList<OrderDetail>();
            // The dialog stays up until the order-list response arrives or a request fails.
            // Product info is requested first, and its success handler requests the order list.
            LoadingDialog.showLoadingSafe(mContext, getActivity().getString(R.string.common_loading_tips), true);
            // First get the product information
            request(requestProductInfo);
        }
        // register order refresh broadcast
        IntentFilter filter = new IntentFilter();
        filter.addAction("CreateOrderSuccess");
        filter.addAction("payment_studus_change");
        // The receiver is set to null when it is unregistered, so it is rebuilt here whenever the
        // view is recreated.
        if (paymentReceiver == null) {
            paymentReceiver = new OrderRefreshReceiver(this);
        }
        mContext.registerReceiver(paymentReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.mine_fragment_orderhistory, container, false);
        // initialize TabStrip
        tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.tabs);
        tabStrip.setShouldExpand(true);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.selectTab(0);
        tabStrip.setIndicatorHeight(0);
        tabStrip.setIsdividerPaddingShow(false);
        tabStrip.setTextSize(22);
        return contentView;
    }

    @Override
    public void onDestroy() {
        // The null check and nulling mean only the first of onDestroyView and onDestroy
        // unregisters. A second unregister of the same receiver would throw
        // IllegalArgumentException.
        if (paymentReceiver != null && mContext != null) {
            mContext.unregisterReceiver(paymentReceiver);
            paymentReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (paymentReceiver != null && mContext != null) {
            mContext.unregisterReceiver(paymentReceiver);
            paymentReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any exception, for example when no child exists at that index, is printed and ignored so
        // a page change never crashes.
        try {
            // Get layout, return layout focus
            pager.getChildAt(position).requestFocus();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // The fixed index stored in MineInstanceHolder marks this page as the current one each
        // time it resumes.
        super.onResume();
        // Record the current page information
        MineInstanceHolder.getInstance().setSelectedIndex(41);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
        // The product info is kept whatever isSuccess reports, and the order list is requested
        // next even when the result is null.
        case requestProductInfo:
            if (result != null) {
                productResponse = (ProductInfo) result;
                isSuccess(productResponse.getCode());
            }
            request(requestOrderList);
            break;
        case requestOrderList:
            if (result != null) {
                OrderListResponse orderListResponse = (OrderListResponse) result;
                if (isSuccess(orderListResponse.getCode())) {
                    List<OrderDetail> ods = orderListResponse.getOrderList();
                    // Orders are appended to the existing lists, and statuses other than 0 and 1
                    // are skipped. For example, statuses 0, 1 and 2 add one unpaid order, one paid
                    // order and nothing else.
                    for (OrderDetail order : ods) {
                        switch (order.getStatus()) {
                        case 0:

                            nonPaymentOrders.add(order);
                            break;
                        case 1:

                            paidOrders.add(order);

                            break;
                        }
                    }
                    // The message is sent only after a successful parse, so the adapters are told
                    // about changes only when the lists actually changed.
                    refreshHandler.sendEmptyMessage(0);
                }
            }
            // These steps run even for a null or unsuccessful result, so the dialog and both
            // refresh indicators always end after an order-list reply.
            LoadingDialog.dismissLoading(mContext);
            nonPaymentListView.onRefreshComplete();
            paidListView.onRefreshComplete();
            break;
        case requestCancelOrder:
            if (result != null) {
                CancelOrderResponse cancelOrderResponse = (CancelOrderResponse) result;
                if (isSuccess(cancelOrderResponse.getCode())) {
                    // Order ids are compared as ints, and only the first unpaid order matching
                    // selectedOrder is removed. The loop breaks right after list.remove, so the
                    // iterator is never advanced again and no ConcurrentModificationException can
                    // occur.
                    Iterator<OrderDetail> iterator = nonPaymentOrders.iterator();
                    while (iterator.hasNext()) {
                        OrderDetail order = iterator.next();
                        if (order.getOrderid() == selectedOrder.getOrderid()) {
                            nonPaymentOrders.remove(order);
                            break;
                        }
                    }
                    refreshHandler.sendEmptyMessage(0);
                }
            }
            break;
        }
        // The base class handles the result only after the lists and handler are updated.
        super.onSuccess(requestCode, result);
    }

    @Override
    public Object doInBackground(int requestId) throws HttpException {
        // Each request builds its own OrderClient from the stored preferences.
        switch (requestId) {
        case requestProductInfo:
            OrderClient orderProductInfoClient = new OrderClient(mContext);
            // For product info a missing serial number becomes an empty string; the order-list
            // branch reads the same key with no default.
            String serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo", "");
            return orderProductInfoClient.queryProductInfo(serialNo);

        case requestOrderList:
            OrderClient orderClient = new OrderClient(mContext);
            String userId = PreferenceHelper.getInstance(mContext).getString("user_id");
            serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
            return orderClient.queryOrderList(userId, serialNo);
        case requestCancelOrder:
            orderClient = new OrderClient(mContext);
            // selectedOrder must be non-null here, or the cancel request fails before any network
            // call.
            int orderId = selectedOrder.getOrderid();
            return orderClient.cancelOrder(orderId);
        default:
            return super.doInBackground(requestId);
        }
    }

    /**
     * Sorts orders newest first, because it compares rhs's order time against lhs's, which
     * reverses the natural ascending order.
     */
    final class OrderTimeComparator implements Comparator<Object> {
        @Override
        public final int compare(Object lhs, Object rhs) {
            OrderDetail order1 = (OrderDetail) lhs;
            OrderDetail order2 = (OrderDetail) rhs;
            return order2.getOrdertime().compareTo(order1.getOrdertime());
        }
    }
}
