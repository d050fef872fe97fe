/*
 * Hosts report pages in a ViewPager under a row of title tabs, and each tab's tag is the class
 * name of its fragment. onCreate picks a title layout for the device, uses feature checks to
 * decide which tabs and fragments exist, and adds them to the tabs and fragments lists. A tab
 * click highlights tabs by that tag and moves the pager to the fragment of that class. A swipe
 * maps the page back to a class name and highlights the matching tab. Activity results go to a
 * registered callback when one is set, except request code 10001, which is turned into an event.
 */
package com.renvenix.x431pro.activity.data;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.event.EventNotifier;
import com.renvenix.golo3.event.SingletonFactory;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.data.fragment.HealthReportFragment;
import com.renvenix.x431pro.activity.data.fragment.PlayBackFragment;
import com.renvenix.x431pro.activity.data.fragment.RemoteReportFragment;
import com.renvenix.x431pro.activity.data.fragment.RoxieReportFragment;
import com.renvenix.x431pro.activity.golo.callback.ActivityCallback;
import com.renvenix.x431pro.activity.golo.callback.GoloActivityHost;
import com.renvenix.x431pro.activity.mine.ShareSampleDSFragment;
import com.renvenix.x431pro.activity.mine.ShowSampleDSFragment;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.stats.PageTracker;
import com.renvenix.x431pro.widget.FeedbackPagerAdapter;
import com.renvenix.x431pro.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试报告
 */
public class ReportActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, GoloActivityHost {

	private MyViewPager viewPager;
	private TextView localTab; // 本地报告
	private TextView remoteTab; // 远程报告
	private TextView roxieTab;
	private TextView playbackTab; // 回放
	private TextView simpleDataTab;// 显示样本
	private TextView shareSimpleDataTab;// 共享样本
	private FeedbackPagerAdapter pagerAdapter;
	/**
	 * Holds the pager pages in display order. selectPage and onPageSelected match entries by class
	 * name, so if a class appeared twice only its first page would ever be selected by a tab.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * highlightTab styles index 0 as the left tab, the last index as the right tab and the rest as
	 * middle tabs.
	 */
	private List<TextView> tabs = new ArrayList<TextView>();
	private int leftSelectedBg;
	private int leftBg;
	private int midSelectedBg;
	private int midBg;
	private int rightSelectedBg;
	private int rightBg;
	private int selectedTextColor;
	private int normalTextColor;
	private boolean roxieEnabled = false;

	/**
	 * Set through setActivityCallback, and given each activity result except request code 10001.
	 * While it is null, results go to the superclass.
	 */
	private ActivityCallback resultCallback = null;

	@Override
	public final void setActivityCallback(ActivityCallback activityCallback) {
		resultCallback = activityCallback;
	}

	@Override
	public final void removeCallback(long id) {

	}

	/**
	 * Activity result
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request 10001 stops here. A returned URI is fired as event 2452 with the URI as its only
		// argument, and a result without a URI is dropped. Neither the callback nor the superclass
		// sees this result.
		if (requestCode == 10001) {
			if (data != null && data.getData() != null)
				SingletonFactory.getInstance(EventNotifier.class).fireEvent(
						2452, new Object[] { data.getData() });
			return;
		}

		if (resultCallback != null) {
			resultCallback.onActivityResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Every tab click highlights and selects by the tab's tag. The roxie and sample tabs get this
	 * listener only when their feature is on, and their fields are set in that same case, so they
	 * are never null when their branch runs.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tvRoxieReport:
			highlightTab((String) roxieTab.getTag());
			selectPage((String) roxieTab.getTag());
			break;
		case R.id.tv_local_report:
			highlightTab((String) localTab.getTag());
			selectPage((String) localTab.getTag());
			break;
		case R.id.tv_playback:
			highlightTab((String) playbackTab.getTag());
			selectPage((String) playbackTab.getTag());
			break;
		case R.id.tv_remote_report:
			highlightTab((String) remoteTab.getTag());
			selectPage((String) remoteTab.getTag());
			break;
		case R.id.tv_simple_date:
			highlightTab((String) simpleDataTab.getTag());
			selectPage((String) simpleDataTab.getTag());
			break;
		case R.id.tv_share_simple_data:
			highlightTab((String) shareSimpleDataTab.getTag());
			selectPage((String) shareSimpleDataTab.getTag());
			break;
		default:
			break;
		}
	}

	/**
	 * {@link Activity#onCreate(Bundle)}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_data);
		// Read once, this flag controls both the roxie tab and its fragment.
		roxieEnabled = AppUtils.isRoxieSupported(activityContext);
		viewPager = (MyViewPager) findViewById(R.id.pager);
		// MaxLite takes precedence over MM3 when choosing the title layout. Each layout must
		// provide the local, remote and playback tab ids, because those three are always looked up
		// and used.
		final View titleView = GDApplication.isMaxLite() ? inflater.inflate(
				R.layout.layout_report_title_maxlite, null)
				: AppUtils.isMm3Device() ? inflater.inflate(
						R.layout.layout_report_title_for_mm3, null) : inflater
						.inflate(R.layout.layout_report_title, null);
		resetTitleMiddleMenu(titleView);
		setTitleRightMenuItems(new int[] { 0 });
		localTab = (TextView) titleView
				.findViewById(R.id.tv_local_report);
		localTab.setOnClickListener(this);
		localTab.setTag(HealthReportFragment.class.getName());

		remoteTab = (TextView) titleView
				.findViewById(R.id.tv_remote_report);
		remoteTab.setOnClickListener(this);
		remoteTab.setTag(RemoteReportFragment.class.getName());
		// When remote reports are disabled, the remote tab stays in the layout but is hidden, and
		// it is also left out of tabs and of the pages.
		if (!AppUtils.isRemoteReportEnabled(activityContext))
			remoteTab.setVisibility(View.GONE);

		playbackTab = (TextView) titleView.findViewById(R.id.tv_playback);
		playbackTab.setOnClickListener(this);
		playbackTab.setTag(PlayBackFragment.class.getName());
		if (roxieEnabled) {
			roxieTab = (TextView) titleView.findViewById(R.id.tvRoxieReport);
			roxieTab.setOnClickListener(this);
			roxieTab.setVisibility(View.VISIBLE);
			roxieTab.setTag(RoxieReportFragment.class.getName());
		}

		if (AppUtils.isMm3Device()) {
			simpleDataTab = (TextView) titleView
					.findViewById(R.id.tv_simple_date);
			simpleDataTab.setOnClickListener(this);
			simpleDataTab.setVisibility(View.VISIBLE);
			simpleDataTab.setTag(ShowSampleDSFragment.class.getName());

			shareSimpleDataTab = (TextView) titleView
					.findViewById(R.id.tv_share_simple_data);
			shareSimpleDataTab.setOnClickListener(this);
			shareSimpleDataTab.setVisibility(View.VISIBLE);
			shareSimpleDataTab.setTag(ShareSampleDSFragment.class.getName());
		}
		// MM3 devices place roxie last, and other devices place it before playback. Matching is by
		// class name, so this order only decides which tab gets the left, middle or right
		// background. For example, a device that is not MM3, with remote and roxie on, gets local,
		// remote, roxie, playback: local is drawn left and playback right.
		if (AppUtils.isMm3Device()) {
			tabs.add(localTab);
			if (AppUtils.isRemoteReportEnabled(activityContext))
				tabs.add(remoteTab);
			tabs.add(playbackTab);
			tabs.add(simpleDataTab);
			tabs.add(shareSimpleDataTab);
			if (roxieEnabled) {
				tabs.add(roxieTab);
			}
		} else {
			tabs.add(localTab);
			if (AppUtils.isRemoteReportEnabled(activityContext))
				tabs.add(remoteTab);
			if (roxieEnabled) {
				tabs.add(roxieTab);
			}
			tabs.add(playbackTab);
		}

		// On MaxLite the tabs are marked selected. roxieTab is null when roxie is off, hence the
		// check.
		if (GDApplication.isMaxLite()) {
			localTab.setSelected(true);
			playbackTab.setSelected(true);
			remoteTab.setSelected(true);
			if (roxieTab != null)
				roxieTab.setSelected(true);
		}

		Fragment fHealthReport = Fragment.instantiate(activityContext,
				HealthReportFragment.class.getName());
		Fragment fRemoteReport = null;
		Fragment fPlayBack = null;
		Fragment fRoxieReport = null;
		Fragment fSampleSessionFragment = null;
		Fragment fRoxieDataSharingFragment = null;
		if (AppUtils.isRemoteReportEnabled(activityContext)) {
			fRemoteReport = Fragment.instantiate(activityContext,
					RemoteReportFragment.class.getName());
		}
		if (roxieEnabled) {
			fRoxieReport = Fragment.instantiate(activityContext,
					RoxieReportFragment.class.getName());
		}
		fPlayBack = Fragment.instantiate(activityContext,
				PlayBackFragment.class.getName());
		// The show-sample fragment receives the activity name as an argument, while the share
		// fragment is constructed directly.
		if (AppUtils.isMm3Device()) {
			Bundle arguments = new Bundle();
			arguments.putString("activityName", "ReportActivity");
			fSampleSessionFragment = Fragment.instantiate(activityContext,
					ShowSampleDSFragment.class.getName(), arguments);
			fRoxieDataSharingFragment = new ShareSampleDSFragment();
		}

		// Pages are added in the same order as the tabs above, so the order of the pages follows
		// the order of the tabs.
		if (AppUtils.isMm3Device()) {
			fragments.add(fHealthReport);
			if (fRemoteReport != null)
				fragments.add(fRemoteReport);
			fragments.add(fPlayBack);
			fragments.add(fSampleSessionFragment);
			fragments.add(fRoxieDataSharingFragment);
			if (fRoxieReport != null)
				fragments.add(fRoxieReport);
		} else {
			fragments.add(fHealthReport);
			if (fRemoteReport != null)
				fragments.add(fRemoteReport);
			if (fRoxieReport != null)
				fragments.add(fRoxieReport);
			fragments.add(fPlayBack);
		}

		// The adapter gets the fragments list itself. This activity listens for page changes so
		// that swipes update the tabs.
		pagerAdapter = new FeedbackPagerAdapter(getFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(this);

		// highlightTab gives the active tab the fields without Selected in their name and gives
		// the other tabs the Selected fields. Under the custom theme the active tab therefore gets
		// the unpressed attribute, and under the default theme it gets the pressed one.
		if (GDApplication.isCustomTheme()) {
			leftSelectedBg = AppUtils.getAttrResourceId(activityContext,
					R.attr.diag_module_top_button_left_pressed);
			leftBg = AppUtils.getAttrResourceId(activityContext,
					R.attr.diag_module_top_button_left);
			midSelectedBg = AppUtils.getAttrResourceId(activityContext,
					R.attr.diag_module_top_button_mid_pressed);
			midBg = AppUtils.getAttrResourceId(activityContext,
					R.attr.diag_module_top_button_mid);
			rightSelectedBg = AppUtils.getAttrResourceId(activityContext,
					R.attr.diag_module_top_button_right_pressed);
			rightBg = AppUtils.getAttrResourceId(activityContext,
					R.attr.diag_module_top_button_right);
			selectedTextColor = AppUtils.getAttrColor(activityContext,
					R.attr.setting_normal_text_color);
			// Under the custom theme, inactive text is white and active text uses the theme text
			// color. Under the default theme, active text is white and the rest is black.
			normalTextColor = getResources().getColor(com.artifex.mupdflib.R.color.white);
		} else {
			leftSelectedBg = AppUtils.getAttrResourceId(activityContext,
					R.attr.diag_module_top_button_left);
			leftBg = AppUtils.getAttrResourceId(activityContext,
					R.attr.diag_module_top_button_left_pressed);
			midSelectedBg = AppUtils.getAttrResourceId(activityContext,
					R.attr.diag_module_top_button_mid);
			midBg = AppUtils.getAttrResourceId(activityContext,
					R.attr.diag_module_top_button_mid_pressed);
			rightSelectedBg = AppUtils.getAttrResourceId(activityContext,
					R.attr.diag_module_top_button_right);
			rightBg = AppUtils.getAttrResourceId(activityContext,
					R.attr.diag_module_top_button_right_pressed);
			selectedTextColor = getResources().getColor(com.artifex.mupdflib.R.color.white);
			normalTextColor = getResources().getColor(R.color.black);
		}
		// The local tab and its page always come first, so the starting highlight matches the
		// pager's first page.
		highlightTab((String) localTab.getTag());
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Maps the page to its fragment's class name and highlights the tab with the same tag. A
		// page with no matching tab leaves every tab inactive.
		String clsz = fragments.get(position).getClass().getName();
		highlightTab(clsz);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page tracking and swiping are turned off while paused, and onResume turns both back on.
		PageTracker.onPageEnd(this, "ReportActivity");
		setSwipeEnabled(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		PageTracker.onPageStart(this, "ReportActivity");
		setSwipeEnabled(true);
	}

	/**
	 * Moves to the first fragment whose class name equals the name. An unknown name leaves the
	 * page unchanged.
	 */
	private void selectPage(String clsz) {
		for (int i = 0; i < fragments.size(); i++) {
			if (fragments.get(i).getClass().getName().equals(clsz)) {
				viewPager.setCurrentItem(i);
				break;
			}
		}
	}

	/**
	 * Restyles every tab on each call, so exactly the tab whose tag equals the name ends up
	 * activated. Position picks the shape: index 0 is left, the last index is right and the others
	 * are middle. With a single tab, the left branch applies.
	 */
	private void highlightTab(String clsz) {
		for (int i = 0; i < tabs.size(); i++) {
			TextView tab = tabs.get(i);
			String actCls = (String) tab.getTag();
			int bg, textColor;
			if (i == 0) {
				if (clsz.equals(actCls)) {
					bg = leftBg;
					textColor = selectedTextColor;
					tab.setBackgroundResource(bg);
					tab.setTextColor(textColor);
					tab.setActivated(true);
				} else {
					bg = leftSelectedBg;
					textColor = normalTextColor;
					tab.setBackgroundResource(bg);
					tab.setTextColor(textColor);
					tab.setActivated(false);
				}

			} else if (i == tabs.size() - 1) {
				if (clsz.equals(actCls)) {
					bg = rightBg;
					textColor = selectedTextColor;
					tab.setBackgroundResource(bg);
					tab.setTextColor(textColor);
					tab.setActivated(true);
				} else {
					bg = rightSelectedBg;
					textColor = normalTextColor;
					tab.setBackgroundResource(bg);
					tab.setTextColor(textColor);
					tab.setActivated(false);
				}

			} else {
				if (clsz.equals(actCls)) {
					bg = midBg;
					textColor = selectedTextColor;
					tab.setBackgroundResource(bg);
					tab.setTextColor(textColor);
					tab.setActivated(true);
				} else {
					bg = midSelectedBg;
					textColor = normalTextColor;
					tab.setBackgroundResource(bg);
					tab.setTextColor(textColor);
					tab.setActivated(false);
				}
			}

		}
	}

}
