/*
 * Builds the personal centre's left menu. onActivityCreated binds eight page entries and a
 * sign-out entry to onClick, registers with MineInstanceHolder for selection and with a refreshtip
 * broadcast, and shows the unread count. onClick maps each entry to a page class and a number,
 * passes the stored serial in a bundle, swaps the right-hand page through the activity, records
 * the number as selected and redraws the left buttons, with MineActivity.skipFragmentRefresh
 * raised around the switch. onDestroyView undoes both registrations.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.SplitLayoutActivity;
import com.renvenix.im.MessageManager;

/** The personal centre's menu; each entry opens its page beside it, the last one signs out. */
public class MineFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * onActivityCreated assigns only items 1, 3, 4, 5, 6, 7, 41 and 50 here; setMenuItemSelected
	 * accepts a null item.
	 */
	View menuItem1;
	View menuItem2;
	View menuItem3;
	View menuItem4;
	View menuItem5;
	View menuItem6;
	View menuItem7;
	View menuItem8;
	View menuItem9;
	View menuItem10;
	View menuItem11;
	View menuItem12;
	View menuItem13;
	View menuItem14;
	View menuItem15;
	View menuItem16;
	View menuItem31;
	View menuItem36;
	View menuItem37;
	View menuItem38;
	View menuItem40;
	View menuItem41;
	View menuItem43;
	View menuItem45;
	View menuItem46;
	View menuItem46Alt;
	View menuItem50;

	private MineItemSelectListener selectListener;
	private MineBroadcastReceiver receiver;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mine_fragment_menu, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View root = getView();
		menuItem1 = bindItem(root, R.id.mine_menu_person);
		menuItem7 = bindItem(root, R.id.mine_menu_message);
		menuItem3 = bindItem(root, R.id.mine_menu_report);
		menuItem4 = bindItem(root, R.id.mine_menu_sample_ds);
		menuItem41 = bindItem(root, R.id.mine_menu_order);
		menuItem6 = bindItem(root, R.id.mine_menu_connector_activate);
		menuItem5 = bindItem(root, R.id.mine_menu_pay);
		menuItem50 = bindItem(root, R.id.mine_menu_serial_share);
		// The serial share entry is visible only when GDApplication enables share maintenance, but
		// it stays bound to onClick either way.
		menuItem50.setVisibility(com.renvenix.x431pro.activity.GDApplication.isShareMaintenanceEnabled() ? View.VISIBLE : View.GONE);
		// Sign-out needs no field, because onClick recognises it by its id.
		bindItem(root, R.id.mine_menu_logout);
		selectListener = new MineItemSelectListener(this);
		// Cleared again in onDestroyView, so the holder does not keep a listener for a destroyed
		// view.
		MineInstanceHolder.getInstance().setOnItemSelectListener(selectListener);
		receiver = new MineBroadcastReceiver(this);
		// Paired with the unregister in onDestroyView, which also nulls receiver so the unregister
		// runs only once.
		mContext.registerReceiver(receiver, new IntentFilter("refreshtip"));
		updateMenu();
		refreshTip(this);
	}

	private View bindItem(View root, int id) {
		View item = root.findViewById(id);
		item.setOnClickListener(this);
		return item;
	}

	@Override
	public void onClick(View v) {
		int item;
		String page;
		// Each case sets the number recorded as selected and the page class; for example, the pay
		// entry gives 5 and PayTypeFragment.
		switch (v.getId()) {
		case R.id.mine_menu_person:
			item = 1;
			page = PersonDetailFragment.class.getName();
			break;
		case R.id.mine_menu_message:
			item = 7;
			page = MyMessageListFragment.class.getName();
			break;
		case R.id.mine_menu_report:
			item = 3;
			page = MyReportFragment.class.getName();
			break;
		case R.id.mine_menu_sample_ds:
			item = 4;
			page = ShareSampleDSFragment.class.getName();
			break;
		case R.id.mine_menu_order:
			item = 41;
			page = com.renvenix.x431pro.activity.pay.renewals.MyOrderHistoryFragment.class.getName();
			break;
		case R.id.mine_menu_connector_activate:
			item = 6;
			page = ConnectorActivateFragment.class.getName();
			break;
		case R.id.mine_menu_pay:
			item = 5;
			page = PayTypeFragment.class.getName();
			break;
		case R.id.mine_menu_serial_share:
			item = 50;
			page = SerialNumberShareFragment.class.getName();
			break;
		case R.id.mine_menu_logout:
			// Signing out returns before any page switch or selection change.
			PermissionChecker.logout(mContext);
			return;
		default:
			return;
		}
		Bundle bundle = new Bundle();
		// Every page gets the stored serial under serialNo, which ConnectorActivateFragment uses
		// to prefill its field.
		bundle.putString("serialNo", PreferenceHelper.getInstance(mContext).getString("serialNo"));
		// The heavy-duty connector buys its software as packages.
		if (item == 5 && AppUtils.isHeavySerialNo(bundle.getString("serialNo"), mContext)) {
			// For a pay tap with a heavy-duty serial, the bundle carries serialNo and isPadvHeavy
			// set to 1; no other entry gets the flag.
			bundle.putString("isPadvHeavy", "1");
		}
		// Raised only for the switch and button redraw below, and lowered again at the end of
		// onClick.
		MineActivity.skipFragmentRefresh = true;
		// A page added over the chosen one (the credit card page) goes with it.
		android.app.Fragment added = getFragmentManager().findFragmentById(R.id.layout_fragment_contanier_right);
		if (added != null) {
			// commitAllowingStateLoss lets the removal go through even after the activity's state
			// has been saved.
			getFragmentManager().beginTransaction().remove(added).commitAllowingStateLoss();
		}
		((BaseActivity) getActivity()).switchFragment(page, bundle);
		// Recorded before the left buttons are redrawn on the next line.
		MineInstanceHolder.getInstance().setSelectedIndex(item);
		((SplitLayoutActivity) getActivity()).updateLeftButtonLayouts();
		MineActivity.skipFragmentRefresh = false;
	}

	/** Highlights the entry of the page on show. */
	void updateMenu() {
		MineInstanceHolder.getInstance().resetLayout();
	}

	static void setMenuItemSelected(View item, boolean selected) {
		if (item != null) {
			item.setSelected(selected);
		}
	}

	/** Shows the unread message count on the message entry. */
	static void refreshTip(MineFragment fragment) {
		// Nothing can be labelled before onActivityCreated binds the message entry.
		if (fragment.menuItem7 == null) {
			return;
		}
		Context context = fragment.mContext;
		// Example: with 3 unread, the entry reads the title followed by (3); with 0 or fewer it
		// shows the bare title. The cast below requires the message entry to be a TextView.
		int unread = MessageManager.getInstance(context).getUnreadCount();
		String title = context.getString(R.string.mine_news_title);
		((android.widget.TextView) fragment.menuItem7).setText(unread > 0 ? title + " (" + unread + ")" : title);
	}

	@Override
	public void onDestroyView() {
		// Cleared first, so the holder stops calling into this menu once its view is gone.
		MineInstanceHolder.getInstance().setOnItemSelectListener(null);
		if (receiver != null) {
			mContext.unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroyView();
	}
}
