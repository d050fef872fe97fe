/*
 * Binds a list of fault-code beans to list rows, one row per bean, and reuses inflated rows
 * through a holder stored as the view tag. The constructor registers a broadcast receiver for
 * refresh intents and, when the repair-guide feature is enabled, asks for guide availability with
 * a GuideCallback; release must be called later to unregister that receiver. Each getView call
 * decides which action buttons of a row are shown and enabled. It uses the locale, preferences,
 * the fragment's authorization, demo or remote mode, and the vehicleModel and supportsExtraActions
 * fields, then attaches click listeners that carry the adapter, the bean and the row position. The
 * locale and demo or remote checks read fragment's fields, so fragment is expected to be set
 * before rows are drawn.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.fragment.FaultCodeFragment;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class FaultCodeAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;

	/**
	 * When non-null and non-empty, getView shows the repair-guide view on every row and enables it
	 * only for beans whose exact title is in this list.
	 */
	List<String> guideTitles;
	/**
	 * Rows come from this list; getCount returns 0 when it is null, so getView is never asked for
	 * a row in that case.
	 */
	public ArrayList<BasicFaultCodeBean> faultCodes;
	private boolean dataLoaded = false;
	private long[] lastClickTimes = new long[2];

	/**
	 * When its map has a non-empty entry keyed by a bean's raw context text, that entry is shown
	 * in place of the raw text.
	 */
	public com.renvenix.x431pro.module.diagreport.FaultDescriptionHolder faultTranslation;
	public FaultCodeFragment fragment;
	/**
	 * The values "730", "740" and "760" enable the help button even when the bean has no help
	 * text, unless help is hidden app-wide.
	 */
	public String vehicleModel = "";
	/**
	 * Enables the about-search action, and for the language CN it also allows help and search when
	 * the fragment is authorized.
	 */
	public boolean supportsExtraActions = false;

	/**
	 * The value -1 matches no row, since positions start at 0, so no row is activated until
	 * setSelectedPosition is called.
	 */
	private int selectedPosition = -1;
	/**
	 * Computed once in the constructor, so a later change in database or demo mode only affects
	 * rows shown by a new adapter.
	 */
	private boolean showAssistButton = false;

	public FaultCodeAdapter(ArrayList<BasicFaultCodeBean> faultCodes, Context context) {
		this.inflater = LayoutInflater.from(context);
		this.faultCodes = faultCodes;
		this.context = context;
		// The receiver is registered on the context passed in and stays registered until release.
		context.registerReceiver(this.dataRefreshReceiver, new IntentFilter("BeimaiDataRefresh"));
		// All fault titles are joined and sent in one request; the answer comes back through
		// GuideCallback, which holds this adapter.
		if (com.renvenix.x431pro.module.IRepair.RepairUtil.isIRepairEnabled(context)) {
			com.renvenix.x431pro.module.IRepair.RepairUtil.requestHasGuide(context, com.renvenix.x431pro.module.IRepair.RepairUtil.joinFaultTitles(faultCodes), new GuideCallback(this));
		}
		this.showAssistButton = AppUtils.isDatabaseEnabled(this.context) && !MainActivity.isDemoMode();
	}

	/** Unregisters the refresh receiver; the owner calls it when its view is destroyed. */
	public final void release() {
		// Android throws if a receiver that is not registered is unregistered, so this must run
		// exactly once per constructed adapter.
		context.unregisterReceiver(this.dataRefreshReceiver);
	}

	/**
	 * Redraws every row so that the previously selected row is deactivated as well as the new one
	 * activated.
	 */
	public final void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	public final int getCount() {
		return this.faultCodes != null ? this.faultCodes.size() : 0;
	}

	/**
	 * Returns the boxed position rather than the bean; callers read faultCodes to get the bean.
	 */
	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Caches a row's views so that findViewById runs only when a row is first inflated.
	 * fittingSearchView and matcoDatabaseView are null-checked before most uses.
	 */
	final class ViewHolder {
		String faultCodeId;
		View stateLayout;
		TextView titleView;
		TextView valueView;
		TextView statusView;
		TextView accessorySearchView;
		TextView freezeButton;
		TextView helpButton;
		TextView aboutSearchView;
		TextView dtcHelpButton;
		TextView databaseView;
		TextView codeAssistButton;
		TextView fittingSearchView;
		TextView matcoDatabaseView;
		View repairGuideView;

		ViewHolder() {
		}
	}

	/**
	 * Field initializers run before the constructor body, so the receiver already exists when the
	 * constructor registers it.
	 */
	private final BroadcastReceiver dataRefreshReceiver = new DataRefreshReceiver(this);

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		BasicFaultCodeBean bean = this.faultCodes.get(position);
		// The layout is chosen only on inflation, so a recycled row keeps whichever layout it was
		// first inflated with.
		if (view == null) {
			if (AppUtils.isMatcoMode() || GDApplication.isMatcoStyle()) {
				view = this.inflater.inflate(R.layout.item_list_faultcode_matco, null);
			} else {
				view = this.inflater.inflate(R.layout.item_list_faultcode, null);
			}
			ViewHolder holder = new ViewHolder();
			holder.codeAssistButton = (TextView) view.findViewById(R.id.btn_code_assist);
			holder.stateLayout = view.findViewById(R.id.state_layout);
			holder.databaseView = (TextView) view.findViewById(R.id.database);
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.valueView = (TextView) view.findViewById(R.id.value);
			holder.statusView = (TextView) view.findViewById(R.id.statue);
			holder.accessorySearchView = (TextView) view.findViewById(R.id.accessary_search);
			// The accessory label is set once at inflation, so rows recycled from this adapter
			// keep it.
			if (com.renvenix.x431pro.module.Batulu.BatuluApi.isEnabled()) {
				holder.accessorySearchView.setText(R.string.homepage_fittings);
			} else if (com.renvenix.x431pro.activity.fittingsearch.FittingSearchHelper.isAvailable()) {
				holder.accessorySearchView.setText(R.string.homepage_smalleco_fittings_search);
			}
			holder.freezeButton = (TextView) view.findViewById(R.id.btn_freeze);
			holder.helpButton = (TextView) view.findViewById(R.id.btn_help);
			holder.aboutSearchView = (TextView) view.findViewById(R.id.about_search);
			holder.dtcHelpButton = (TextView) view.findViewById(R.id.btn_dtc_help);
			holder.fittingSearchView = (TextView) view.findViewById(R.id.tv_fittingsearch);
			holder.matcoDatabaseView = (TextView) view.findViewById(R.id.tv_matco_database);
			holder.repairGuideView = view.findViewById(R.id.repair_guide);
			view.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) view.getTag();

		if (this.showAssistButton) {
			holder.codeAssistButton.setVisibility(View.VISIBLE);
			// A fresh listener is attached on each bind because it captures the position, and a
			// recycled row must not act on its old position.
			holder.codeAssistButton.setOnClickListener(new CodeAssistClickListener(this, position));
		}

		String language = com.renvenix.common.utils.locale.LocaleUtils.getLanguage();
		Boolean isHelpAndSearchEnabled = Boolean.valueOf(true);
		// Help and search are enabled for ZH, TW and HK in any letter case, and for CN only when
		// the fragment is authorized and extra actions are supported. For example, "cn" with
		// isAuthorized false gives false.
		if (language.equalsIgnoreCase("ZH") || language.equalsIgnoreCase("TW") || language.equalsIgnoreCase("HK") || (language.equalsIgnoreCase("CN") && this.fragment.isAuthorized && this.supportsExtraActions)) {
			isHelpAndSearchEnabled = Boolean.valueOf(true);
		} else {
			isHelpAndSearchEnabled = Boolean.valueOf(false);
		}
		// The preference defaults to true; false overrides the locale result for every row.
		if (!com.renvenix.common.config.PreferenceHelper.getInstance(this.context).getBoolean("is_provides_search", true)) {
			isHelpAndSearchEnabled = Boolean.valueOf(false);
		}
		boolean showHaynes = com.renvenix.common.config.PreferenceHelper.getInstance(this.context).getBoolean("show_haynes", false);
		if (showHaynes) {
			holder.databaseView.setVisibility(View.VISIBLE);
			holder.databaseView.setOnClickListener(new DatabaseClickListener(this, position));
		}

		if (isHelpAndSearchEnabled.booleanValue()) {
			holder.accessorySearchView.setEnabled(true);
			holder.accessorySearchView.setOnClickListener(new AccessorySearchClickListener(this, bean, position));
		} else {
			holder.accessorySearchView.setEnabled(false);
			holder.accessorySearchView.setVisibility(View.GONE);
		}
		if (this.supportsExtraActions) {
			holder.aboutSearchView.setEnabled(true);
			holder.aboutSearchView.setOnClickListener(new AboutSearchClickListener(this, bean, position));
		} else {
			holder.aboutSearchView.setEnabled(false);
		}
		// Freeze is allowed when the fragment is authorized with diagnose type "710", or whenever
		// the bean itself reports freeze data.
		if ((this.fragment != null && this.fragment.isAuthorized && this.fragment.diagnoseType.equals("710")) || bean.hasFreeze()) {
			holder.freezeButton.setEnabled(true);
			holder.freezeButton.setOnClickListener(new FreezeClickListener(this, bean, position));
		} else {
			holder.freezeButton.setEnabled(false);
		}
		// Hidden help wins first. Otherwise the models 730, 740 and 760 enable help, and any other
		// model needs an in-range position whose help text is non-empty after removing spaces. For
		// example, help "  " becomes "" and the button is disabled.
		boolean isHelpEnabled = AppUtils.isHelpHidden(this.context) ? false : this.vehicleModel.equals("730") || this.vehicleModel.equals("740") || this.vehicleModel.equals("760") ? true : (this.faultCodes == null || position > this.faultCodes.size() - 1 || TextUtils.isEmpty(this.faultCodes.get(position).getHelp().replace(" ", ""))) ? false : true;
		if (isHelpEnabled) {
			holder.helpButton.setEnabled(true);
			holder.helpButton.setOnClickListener(new HelpClickListener(this, bean, position));
		} else {
			holder.helpButton.setEnabled(false);
		}
		holder.faultCodeId = bean.getId();
		holder.titleView.setText(bean.getTitle().trim());
		String context = bean.getContext();
		// With index display on, position 0 gets the prefix "[1]", otherwise the prefix is empty.
		String index = AppUtils.isIndexDisplayed(this.context) ? "[" + (position + 1) + "]" : "";
		// The literal "CONSULT HANDBOOK" is replaced by a localized string. Other text is looked
		// up in the translation map, and the raw text is used when there is no map or no entry.
		// For example, position 2 with no translation shows "[3]" followed by the raw text.
		if (context.equals("CONSULT HANDBOOK")) {
			context = index + this.context.getString(R.string.diagnose_consult_handbook);
		} else {
			context = (this.faultTranslation == null || this.faultTranslation.getMap() == null || TextUtils.isEmpty(this.faultTranslation.getMap().get(context))) ? index + context : index + this.faultTranslation.getMap().get(context);
		}
		holder.valueView.setText(context);

		// Runs after the enabling blocks above so that, in demo or remote mode without
		// authorization, these actions end up disabled on every row.
		if ((MainActivity.isDemoMode() || MainActivity.isRemoteMode()) && !this.fragment.isAuthorized) {
			holder.accessorySearchView.setEnabled(false);
			holder.freezeButton.setEnabled(false);
			holder.aboutSearchView.setEnabled(false);
			if (holder.matcoDatabaseView != null) {
				holder.matcoDatabaseView.setEnabled(false);
			}
			holder.helpButton.setEnabled(false);
			holder.dtcHelpButton.setEnabled(false);
		}
		String status = bean.getStatus();
		if (!com.renvenix.x431pro.utils.StringUtils.isEmpty(status)) {
			holder.statusView.setText(status);
		}
		if (GDApplication.isMatcoStyle()) {
			holder.valueView.setTextColor(this.context.getResources().getColor(R.color.black));
		}
		// Outside Matco style, rows cycle through colors by position % 3: 0 blue, 1 green, 2 red.
		// For example, position 4 gives 1, so it is green.
		if (AppUtils.isMatcoMode()) {
			holder.helpButton.setVisibility(View.GONE);
		} else if (!GDApplication.isMatcoStyle()) {
			switch (position % 3) {
				case 0:
					holder.stateLayout.setBackgroundResource(R.drawable.shape_faultcode_item_left_blue);
					holder.titleView.setTextColor(this.context.getResources().getColor(R.color.center_blue));
					break;

				case 1:
					holder.stateLayout.setBackgroundResource(R.drawable.shape_faultcode_item_left_green);
					holder.titleView.setTextColor(this.context.getResources().getColor(R.color.center_green));
					break;

				default:
					holder.stateLayout.setBackgroundResource(R.drawable.shape_faultcode_item_left_red);
					holder.titleView.setTextColor(this.context.getResources().getColor(R.color.center_red));
					break;
			}
		}

		new com.renvenix.x431pro.activity.diagnose.softpurchase.HintTouchOwner(holder.titleView);
		new com.renvenix.x431pro.activity.diagnose.softpurchase.HintTouchOwner(holder.valueView);
		holder.statusView.setText(bean.getStatus());
		new com.renvenix.x431pro.activity.diagnose.softpurchase.HintTouchOwner(holder.statusView);

		// Only the row at selectedPosition is activated; all others are reset because views are
		// recycled.
		if (this.selectedPosition == position) {
			view.setActivated(true);
		} else {
			view.setActivated(false);
		}

		// The savings line appears only on the first row, and only when help and search are
		// enabled and the Batulu API is off.
		boolean isFaultCodeItemWithSaveMoney = position == 0
				&& isHelpAndSearchEnabled
				&& !com.renvenix.x431pro.module.Batulu.BatuluApi.isEnabled();

		if (isFaultCodeItemWithSaveMoney) {
			// The saved amount is looked up by the current system id. A negative value shows the
			// tip alone, while 0 or more adds the formatted amount after the tip.
			double savedMoney = com.renvenix.x431pro.activity.fittingsearch.FittingPriceHelper
					.getInstance(this.context).getSavedMoney(DiagnoseInfo.getInstance()
							.getSysId());
			String savedMoneyStr = this.context.getString(R.string.beimai_save_money_tip) +
					(savedMoney < 0 ? "" : this.context.getString(R.string.beimai_save_money_common, savedMoney));
			if (holder.fittingSearchView != null) {
				holder.fittingSearchView.setText(savedMoneyStr);
			}
			holder.statusView.setOnClickListener(new FittingSaveListener(this, holder));
		}
		// Visibility is set on every row, so a recycled first-row view reused elsewhere hides the
		// savings line.
		if (holder.fittingSearchView != null) {
			holder.fittingSearchView.setVisibility(isFaultCodeItemWithSaveMoney
					? View.VISIBLE : View.GONE);
		}
		GDApplication.getInstance();
		holder.aboutSearchView.setVisibility((AppUtils.isMatcoMode()
				|| com.renvenix.x431pro.account.MatcoHelper.isMatcoVisible()) ? View.VISIBLE
				: View.GONE);
		com.renvenix.x431pro.account.MatcoHelper.refresh();
		// The DTC help button is hidden on every row regardless of the earlier demo-mode
		// disabling.
		holder.dtcHelpButton.setVisibility(View.GONE);
		GDApplication.getInstance();
		if (AppUtils.isMatcoMode()) {
			holder.aboutSearchView.setText(R.string.matco_google_search);
		}

		if (holder.matcoDatabaseView != null) {
			holder.matcoDatabaseView.setVisibility(com.renvenix.x431pro.module.matco
					.MatcoLauncher.isMatcoAvailable() ? View.VISIBLE : View.GONE);
			holder.matcoDatabaseView.setOnClickListener(new MatcoDatabaseClickListener(this, bean, position));
		}

		// This runs after the other visibility settings so that it can hide the accessory and
		// fitting views last.
		if (AppUtils.hideFittingAndSearch(this.context)) {
			holder.accessorySearchView.setVisibility(View.GONE);
			holder.fittingSearchView.setVisibility(View.GONE);
		}

		if (guideTitles != null && !guideTitles.isEmpty()) {
			// The guide button is looked up on each bind rather than cached in the holder, and may
			// be absent from the layout.
			View guideButton = view.findViewById(R.id.btn_guide);
			if (guideTitles.contains(bean.getTitle())) {
				holder.repairGuideView.setVisibility(View.VISIBLE);
				holder.repairGuideView.setEnabled(true);
				if (guideButton != null) {
					guideButton.setEnabled(true);
				}
				holder.repairGuideView.setOnClickListener(new RepairGuideClickListener(this, bean));
			} else {
				holder.repairGuideView.setVisibility(View.VISIBLE);
				holder.repairGuideView.setEnabled(false);
				if (guideButton != null) {
					guideButton.setEnabled(false);
				}
			}
		}

		return view;
	}
}
