/*
 * Shows the current store's work orders in five swipeable tabs. Each tab is a pull-to-refresh list
 * with its own adapter, page counter and needs-refresh flag. Tab indexes 0 to 4 map to request
 * statuses 1 to 4, and 0 for the all tab. A tab fetches only while its flag is set; loading clears
 * the flag, resets the page to 1, empties the adapter and sends an OrderRequest whose reply goes
 * to OrderListCallback. onPause, and a store change seen in onResume, set all the flags again.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderState;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderWebActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.adapter.OrderListAdapter;
import com.renvenix.x431pro.activity.ecology.workOrder.adapter.OrderPagerAdapter;
import com.renvenix.x431pro.activity.ecology.workOrder.entity.WorkOrderBean;
import com.renvenix.x431pro.activity.ecology.workOrder.entity.WorkOrderCache;
import com.renvenix.x431pro.activity.ecology.workOrder.entity.WorkOrderLoadTask;
import com.renvenix.x431pro.activity.ecology.workOrder.request.OrderRequest;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStrip;
import com.renvenix.x431pro.widget.PagerSlidingTabStripMatco;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderListFragment extends BaseFragment {

	/**
	 * Package-visible so OrderBroadcastReceiver can switch it back to the first tab.
	 */
	MyViewPager pager;
	PullToRefreshListView checkListView, developListView, constructListView,
			completedListView, allListView;
	/** 普通Tab */
	private PagerSlidingTabStrip tabStrip;
	/** Matco Tab */
	private PagerSlidingTabStripMatco tabStripMatco;
	private OrderPagerAdapter pagerAdapter;
	private List<View> pageViews;
	private List<String> pageTitles;
	private OrderRequest orderRequest;

	/**
	 * 各状态工单列表的当前页码
	 */
	int checkPage, developPage, constructPage, completedPage, allPage;

	/** 今日进厂 出厂 */
	TextView inTodayValue;
	TextView outTodayValue;

	/** 5个分页View */
	private View checkPageView, developPageView, constructPageView,
			completedPageView, allPageView;

	/** 5个分页对应ListView的Adapter */
	OrderListAdapter checkAdapter, developAdapter, constructAdapter,
			completedAdapter, allAdapter;

	private final int pageSize = 30;

	/**
	 * Index of the selected tab, 0 to 4. The page-change listener sets it, and loadCurrentTab and
	 * OrderBroadcastReceiver read it. It starts on the to-be-checked tab.
	 */
	int currentTab = 0;

	/** 是否需要刷新列表 true：需要刷新 */
	boolean needRefreshCheck = true, needRefreshDevelop = true,
			needRefreshConstruct = true, needRefreshCompleted = true,
			needRefreshAll = true;

	/**
	 * Creates the request helper and records the store ID that onResume compares against. It
	 * registers the receiver for the continue and refresh actions, and onDestroyView unregisters
	 * it.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		orderRequest = new OrderRequest(getActivity());
		// 第一次进入时取当前门店ID
		storeId = WorkOrderState.getInstance().storeInfo.getStore_id();
		IntentFilter filter = new IntentFilter();
		filter.addAction("RECEIVER_ACTION_CONTINUE");
		filter.addAction("RECEIVER_REFRESH_ORDER_DATA");
		getActivity().registerReceiver(orderReceiver, filter);
	}

	/**
	 * Builds five list pages from one layout, each with its own adapter, click listener and
	 * refresh listener bound to this fragment. Mode.BOTH lets each list be pulled from either end.
	 */
	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		pageTitles = new ArrayList<String>();
		pageTitles.add(getString(R.string.ecology_to_be_checked));
		pageTitles.add(getString(R.string.ecology_to_be_developed));
		pageTitles.add(getString(R.string.ecology_to_be_constructed));
		pageTitles.add(getString(R.string.ecology_completed));
		pageTitles.add(getString(R.string.ecology_all));
		List<WorkOrderBean> checkOrders = new ArrayList<WorkOrderBean>();
		List<WorkOrderBean> developOrders = new ArrayList<WorkOrderBean>();
		List<WorkOrderBean> constructOrders = new ArrayList<WorkOrderBean>();
		List<WorkOrderBean> completedOrders = new ArrayList<WorkOrderBean>();
		List<WorkOrderBean> allOrders = new ArrayList<WorkOrderBean>();
		// Pages are added in the same order as pageTitles, so page i is shown under title i and
		// matches tab index i in loadCurrentTab.
		pageViews = new ArrayList<View>();

		LayoutInflater lf = getActivity().getLayoutInflater();
		// 待检查
		checkPageView = lf.inflate(R.layout.ecology_workorder_list_paper, null);
		pageViews.add(checkPageView);
		checkListView = (PullToRefreshListView) checkPageView
				.findViewById(R.id.listView);
		checkAdapter = new OrderListAdapter(getActivity(), checkOrders);
		checkListView.setAdapter(checkAdapter);
		checkListView.setOnItemClickListener(new CheckOrderClickListener(this));
		checkListView.setMode(PullToRefreshBase.Mode.BOTH);
		checkListView.setOnRefreshListener(new CheckOrderRefreshListener(this));

		developPageView = lf.inflate(R.layout.ecology_workorder_list_paper,
				null);
		pageViews.add(developPageView);
		developListView = (PullToRefreshListView) developPageView
				.findViewById(R.id.listView);
		developAdapter = new OrderListAdapter(getActivity(), developOrders);
		developListView.setAdapter(developAdapter);
		developListView.setOnItemClickListener(new DevelopOrderClickListener(this));
		developListView.setMode(PullToRefreshBase.Mode.BOTH);
		developListView.setOnRefreshListener(new DevelopOrderRefreshListener(this));

		constructPageView = lf.inflate(R.layout.ecology_workorder_list_paper,
				null);
		pageViews.add(constructPageView);
		constructListView = (PullToRefreshListView) constructPageView
				.findViewById(R.id.listView);
		constructAdapter = new OrderListAdapter(getActivity(), constructOrders);
		constructListView.setAdapter(constructAdapter);
		constructListView
				.setOnItemClickListener(new ConstructOrderClickListener(this));
		constructListView.setMode(PullToRefreshBase.Mode.BOTH);
		constructListView
				.setOnRefreshListener(new ConstructOrderRefreshListener(this));
		// 维修完成
		completedPageView = lf.inflate(R.layout.ecology_workorder_list_paper,
				null);
		pageViews.add(completedPageView);
		completedListView = (PullToRefreshListView) completedPageView
				.findViewById(R.id.listView);
		completedAdapter = new OrderListAdapter(getActivity(), completedOrders);
		completedListView.setAdapter(completedAdapter);
		completedListView.setOnItemClickListener(new CompletedOrderClickListener(this));
		completedListView.setMode(PullToRefreshBase.Mode.BOTH);
		completedListView
				.setOnRefreshListener(new CompletedOrderRefreshListener(this));

		// 全部
		allPageView = lf.inflate(R.layout.ecology_workorder_list_paper, null);
		pageViews.add(allPageView);
		allListView = (PullToRefreshListView) allPageView
				.findViewById(R.id.listView);
		allAdapter = new OrderListAdapter(getActivity(), allOrders);
		allListView.setAdapter(allAdapter);
		allListView.setOnItemClickListener(new AllOrderClickListener(this));
		allListView.setMode(PullToRefreshBase.Mode.BOTH);
		allListView.setOnRefreshListener(new AllOrderRefreshListener(this));
		View mFragmentView = inflater.inflate(R.layout.ecology_workorder_list,
				container, false);
		pager = (MyViewPager) mFragmentView.findViewById(R.id.viewPager);
		pagerAdapter = new OrderPagerAdapter(pageViews, pageTitles, getActivity());
		pager.setAdapter(pagerAdapter);
		// Normal style uses PagerSlidingTabStrip; any other style uses the Matco strip, which gets
		// extra styling only in Matco style. Either strip is bound to the pager and forwards page
		// changes to pageChangeListener, which drives tab loading.
		if (GDApplication.isNormalTabStyle()) {
			tabStrip = (PagerSlidingTabStrip) mFragmentView.findViewById(R.id.tabs_normal);
			tabStrip.setVisibility(View.VISIBLE);
			tabStrip.setViewPager(pager);
			tabStrip.setOnPageChangeListener(pageChangeListener);
			tabStrip.setIsdividerPaddingShow(false);
			tabStrip.setIndicatorHeight(0);
			tabStrip.setTabPaddingLeftRight(25);
			tabStrip.setBackgroundResource(0);
			LinearLayout linearLayout = tabStrip.getTabsContainer();
			// The size is applied with COMPLEX_UNIT_PX, so the value from getDimenSize is taken as
			// pixels. Every child of the tabs container is expected to hold a tab_textview.
			int availableTextSize = NetworkUtils.getDimenSize(getActivity(), R.dimen.sp_22);
			for (int i = 0; i < linearLayout.getChildCount(); i++) {
				View child = linearLayout.getChildAt(i);
				TextView textView = (TextView) child.findViewById(R.id.tab_textview);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, availableTextSize);
				textView.setPadding(25, 5, 25, 5);
			}
		} else {
			tabStripMatco = (PagerSlidingTabStripMatco) mFragmentView.findViewById(R.id.table);
			if (GDApplication.isMatcoStyle()) {
				tabStripMatco.setStyle(2);
				tabStripMatco.setIsdividerPaddingShow(false);
				int textSizeId = NetworkUtils.getDimenSize(getActivity(), R.dimen.sp_20);
				int paddingId =  NetworkUtils.getDimenSize(getActivity(), R.dimen.tab_item_padding);
				tabStripMatco.setTabTextSizeAndPadding(textSizeId,paddingId);//设置matco对应tab的文字大小和间距
				tabStripMatco.setTabBackground(0);
				tabStripMatco.setTextColor(getActivity().getResources().getColor(com.artifex.mupdflib.R.color.white));//选中的字体设置为白色
				tabStripMatco.setTextNotSelectColor(getActivity().getResources().getColor(R.color.color_999999));//未选中的字体设置为色值999999
				tabStripMatco.setIndicatorColor(getActivity().getResources().getColor(R.color.color_242424));//matco指示条颜色
				tabStripMatco.setIndicatorHeight(0);//matco指示条高度为0
			}
			tabStripMatco.setVisibility(View.VISIBLE);
			tabStripMatco.setViewPager(pager);
			tabStripMatco.setOnPageChangeListener(pageChangeListener);
		}

		// In Matco style the pickup summary bar gets a transparent background, dp_15 side padding,
		// dp_5 top and bottom padding, and grey text. Every child of its line is cast to TextView.
		if (GDApplication.isMatcoStyle()) {
			int marginTop = (int) getActivity().getResources().getDimension(R.dimen.dp_5);
			int paddingLeft = (int) getActivity().getResources().getDimension(R.dimen.dp_15);
			View linearLayout = mFragmentView.findViewById(R.id.view_vehicle_pickup_info);
			linearLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
			LinearLayout llItem = (LinearLayout) mFragmentView.findViewById(R.id.view_vehicle_pickup_info_line);
			llItem.setPadding(paddingLeft, marginTop, paddingLeft, marginTop);
			int inTextColor = getActivity().getResources().getColor(R.color.color_999999);
			for (int i = 0; i < llItem.getChildCount(); i++) {
				((TextView) llItem.getChildAt(i)).setTextColor(inTextColor);
			}
		}
		setTitle(R.string.homepage_smalleco_order);

		// Today's in and out counts; onResume blanks them when the store changes.
		inTodayValue = (TextView) mFragmentView.findViewById(R.id.into_the_factory_today_value);
		outTodayValue = (TextView) mFragmentView.findViewById(R.id.out_the_factory_today_value);

		return mFragmentView;
	}

	/** 当前门店ID */
	private String storeId;

	/**
	 * Marks all five tabs stale, so the next load call for any tab requests it again from page 1.
	 */
	private void resetRefreshFlags() {
		needRefreshCheck = true;
		needRefreshDevelop = true;
		needRefreshConstruct = true;
		needRefreshCompleted = true;
		needRefreshAll = true;
	}

	/**
	 * A store change blanks the daily counts and marks every tab stale. The current tab is then
	 * loaded, and it fetches because its flag is set: flags start true, and onPause sets them all
	 * again. So each time the screen returns, the visible tab reloads.
	 */
	@Override
	public void onResume() {
		super.onResume();
		String storeId2 = WorkOrderState.getInstance().storeInfo.getStore_id();
		if (!storeId.equals(storeId2)) {
			storeId = storeId2;
			Logger.debug("workorder",
					"门店信息变更，需要刷新数据");
			inTodayValue.setText("");
			outTodayValue.setText("");
			resetRefreshFlags();
		}
		// 每次界面切换都刷新数据
		loadCurrentTab();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Marks every tab stale, so the next onResume refetches the visible tab and each other tab
		// refetches when it is next selected.
		resetRefreshFlags();
	}

	@Override
	public void onDestroyView() {
		// Undoes the registration made in onActivityCreated, so broadcasts stop reaching this
		// fragment once its view is gone.
		getActivity().unregisterReceiver(orderReceiver);
		super.onDestroyView();
	}

	/**
	 * Built when the fragment is constructed, so it already exists when onActivityCreated
	 * registers it.
	 */
	private BroadcastReceiver orderReceiver = new OrderBroadcastReceiver(this);

	/**
	 * ViewPager 监听事件
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Selecting a tab loads it only if it is stale. For example, after a resume on tab 0,
			// swiping to tab 1 and back to 0 fetches tab 1 once and does not refetch tab 0 until
			// the next pause.
			currentTab = position;
			loadCurrentTab();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}
	};

	/**
	 * 加载当前Tab
	 */
	final void loadCurrentTab() {
		// Index 0 maps to check, 1 to develop, 2 to construct, 3 to completed and 4 to all; any
		// other index loads nothing.
		switch (currentTab) {
			case 0:
				loadCheckOrders();
				break;
			case 1:
				loadDevelopOrders();
				break;
			case 2:
				loadConstructOrders();
				break;
			case 3:
				loadCompletedOrders();
				break;
			case 4:
				loadAllOrders();
				break;
		}
	}

	/**
	 * 请求工单列表, status 为 0 时表示全部工单
	 */
	final void requestOrderList(int status) {
		// Without a network it only stops that list's refresh animation and may show a toast.
		// Otherwise it shows the loading dialog and picks the page counter for the status: 1
		// check, 2 develop, 3 construct, 4 completed, 0 all, and any other value uses checkPage.
		// It then requests that page for storeId, and OrderListCallback receives the same status.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			stopRefreshAndCheckNetwork(status);
			return;
		}
		LoadingDialog.show(getActivity(),
				getActivity().getString(R.string.refresh_txt));
		int _page = checkPage;
		switch (status) {
			case 1:
				_page = checkPage;
				break;
			case 2:
				_page = developPage;
				break;
			case 3:
				_page = constructPage;
				break;
			case 4:
				_page = completedPage;
				break;
			case 0:
				_page = allPage;
				break;
		}
		Logger.debug("workorder", "getOrderListByStoreID store_id: "
				+ storeId + " status:" + status + "page:" + _page);
		orderRequest.getOrderListByStoreId(storeId, status,
				_page, new OrderListCallback(this, status));
	}

	private void stopRefreshAndCheckNetwork(int status) {
		// Ends the pull-to-refresh animation of the list for this status. The network toast is
		// skipped when DeviceUtils.isRepeatedWithin reports a call within 2000 ms, so quick
		// retries show a single toast.
		switch (status) {
			case 1:
				checkListView.onRefreshComplete();
				break;
			case 2:
				developListView.onRefreshComplete();
				break;
			case 3:
				constructListView.onRefreshComplete();
				break;
			case 4:
				completedListView.onRefreshComplete();
				break;
			case 0:
				allListView.onRefreshComplete();
				break;
		}
		if (!DeviceUtils.isRepeatedWithin(2000L, 4743)) {
			ToastUtils.show(mContext, mContext.getString(R.string.network));
		}
	}

	/**
	 * 加载“等待检查”工单
	 */
	final void loadCheckOrders() {
		// Clearing the flag before the request means a second call, such as onResume followed by a
		// page change, sends no second request. The page restarts at 1, and the adapter is emptied
		// so old rows are gone before the reply arrives.
		if (needRefreshCheck) {
			needRefreshCheck = false;//已经发起刷新动作
			checkPage = 1;
			checkAdapter.clearData();
			requestOrderList(1);
		}
	}

	/**
	 * Same steps for status 2, except that this tab's flag is cleared after the request is sent.
	 */
	final void loadDevelopOrders() {
		if (needRefreshDevelop) {
			developPage = 1;
			developAdapter.clearData();
			requestOrderList(2);
			needRefreshDevelop = false;
		}
	}

	/**
	 * Same steps for status 3, the to-be-constructed tab.
	 */
	final void loadConstructOrders() {
		if (needRefreshConstruct) {
			needRefreshConstruct = false;
			constructPage = 1;
			constructAdapter.clearData();
			requestOrderList(3);
		}
	}

	/**
	 * Same steps for status 4, the completed tab.
	 */
	final void loadCompletedOrders() {
		if (needRefreshCompleted) {
			needRefreshCompleted = false;
			completedPage = 1;
			completedAdapter.clearData();
			requestOrderList(4);
		}
	}

	/**
	 * Status 0 asks for orders of every status, for the all tab.
	 */
	final void loadAllOrders() {
		if (needRefreshAll) {
			needRefreshAll = false;
			allPage = 1;
			allAdapter.clearData();
			requestOrderList(0);
		}
	}

	public static void enterWorkOrder(WorkOrderBean order) {
		// 工单ID变化时, 设置新的工单并清除之前的数据
		if (!order.getOrder_id().equals(WorkOrderState.getInstance().orderId)) {
			// Runs only when the order ID differs from the one in WorkOrderState; reopening the
			// same order keeps the existing state and starts no load. The type and child type are
			// parsed with Integer.valueOf, which throws NumberFormatException on non-numeric text.
			// The old detail is dropped before the WorkOrderLoadTask starts.
			Logger.info("workorder", "-----WEB进入车间检查 不是同一个---"
					+ order.toString());
			WorkOrderState state = WorkOrderState.getInstance();
			state.currentOrder = order;
			state.orderId = order.getOrder_id();
			state.orderType = Integer.valueOf(order.getOrder_type());
			state.orderChildType = Integer.valueOf(order.getOrder_child_type());
			WorkOrderState.getInstance().orderDetail = null;
			WorkOrderCache cache = WorkOrderCache.getInstance();
			if (cache.handler == null) {
				// new Handler() binds to the calling thread's Looper, so the first call must come
				// from a thread that has one, such as the main thread.
				cache.handler = new Handler();
			}
			new WorkOrderLoadTask(cache).start();
		} else {
			Logger.debug("workorder", "-----WEB进入车间检查 是同一个---"
					+ order.toString());
		}
	}

	/**
	 * 打开工单网页
	 */
	static void openWorkOrderWeb(WorkOrderListFragment fragment, WorkOrderBean order, boolean flag) {
		// Both middle flags are fixed to false; only the last argument comes from the caller.
		WorkOrderWebActivity.start(fragment.getActivity(), order, false, false, flag);
	}

	/**
	 * 全部工单列表没有更多数据时的提示
	 */
	static void showAllOrdersEndToast(WorkOrderListFragment fragment) {
		// When the all list already has rows, the toast says there is no more data; when it is
		// empty (0 rows), it says there are no repair records.
		Activity activity;
		int resId;
		if (fragment.allAdapter.getCount() > 0) {
			activity = fragment.getActivity();
			resId = R.string.no_more_data;
		} else {
			activity = fragment.getActivity();
			resId = R.string.no_repair_records;
		}
		Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
	}
}
