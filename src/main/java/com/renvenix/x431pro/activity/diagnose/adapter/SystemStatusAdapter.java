/*
 * Feeds the diagnose screen's expandable list: groups are systems and children are their fault
 * codes, optionally filtered through updateStatuses. Row styling depends on mode, compactMode, the
 * theme, and the partner and search settings. Child rows attach listeners for assist, database
 * search and repair icons, each carrying this adapter and the row's positions. Group rows can
 * attach a parts-search link and, in compact mode, a right-end handler. The selection lives in
 * selectedGroup and selectedChild; in error mode, expansion is mirrored into the fragment's
 * expandedGroups. The constructor registers a refresh receiver that release must unregister.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;
import com.renvenix.x431pro.activity.fittingsearch.FittingPriceHelper;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchHelper;
import com.renvenix.x431pro.module.diagreport.FaultDescriptionHolder;
import com.renvenix.x431pro.module.partner.PartnerApi;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class SystemStatusAdapter extends BaseExpandableListAdapter {
	Context context;
	private LayoutInflater inflater;
	private List<BasicSystemStatusBean> systemStatuses;
	/**
	 * Scratch reference that every getChildView call reassigns.
	 */
	private List<BasicFaultCodeBean> faultCodes;
	/**
	 * Titles that have a repair case, set from outside; when this is null, no repair icons are
	 * shown.
	 */
	public List<String> repairTitles;
	/**
	 * Set once by the constructor; any value other than MODE_ERROR or MODE_NORMAL, including 0,
	 * skips the mode-specific colouring.
	 */
	private int mode = 0;
    public static int MODE_ERROR = 1;
    public static int MODE_NORMAL = 2;
	
	/**
	 * Optional lookup from a fault's content text to a replacement description, set from outside;
	 * when it is null, content is shown as received.
	 */
	public FaultDescriptionHolder codeDescriptions;
	private StatusGroupHolder groupHolder = null;
	private StatusChildHolder childHolder = null;
	/**
	 * Holds only the diagnose button of the most recently inflated group row.
	 */
	private TextView diagnoseButton;
	
	/**
	 * -1 means nothing is selected; each row compares this pair with its own positions when it is
	 * bound.
	 */
	int selectedGroup = -1;
	int selectedChild = -1;
	public boolean compactMode = false;
	/**
	 * When true, the assist and search listeners only show a toast.
	 */
	public boolean notSupported;
	BaseActivity activity;
	/**
	 * Computed once at construction, so later changes to code-assist support do not reach this
	 * adapter.
	 */
	private boolean assistEnabled = false;
	
	public SystemStatusCodeFragment fragment;

	public SystemStatusAdapter(Context context,
			ArrayList<BasicSystemStatusBean> systemStatuses, int mode, BaseActivity activity) {
		this.context = context;
		this.systemStatuses = systemStatuses;
		inflater = LayoutInflater.from(context);
		this.activity = activity;
		this.mode = mode;
		// Field initializers run before the constructor body, so refreshReceiver is already built
		// here even though it is declared last; each registration needs exactly one matching
		// release call.
		context.registerReceiver(refreshReceiver, new IntentFilter("BeimaiDataRefresh"));
		assistEnabled = AppUtils.isCodeAssistSupported(context) && !MainActivity.isAssistRestricted();
	}
	
	/**
	 * Type 1 keeps systems with at least one fault code, type 2 keeps those with a null or empty
	 * list, and any other type returns the same list object unfiltered. Example: for [A with 2
	 * codes, B null, C empty], type 1 gives [A] and type 2 gives [B, C]. A null element throws
	 * NullPointerException for types 1 and 2.
	 */
	public static ArrayList<BasicSystemStatusBean> filterStatuses(
			ArrayList<BasicSystemStatusBean> sources, int type) {
		if(1 == type) {
			ArrayList<BasicSystemStatusBean> ret = new ArrayList<BasicSystemStatusBean>();
			BasicSystemStatusBean bean = null;
			for(int i = 0; i < sources.size(); i++) {
				bean = sources.get(i);
				if(bean.getSystemFaultCodeBean() == null)
					continue;
				if(bean.getSystemFaultCodeBean() != null && bean.getSystemFaultCodeBean().size() == 0)
					continue;
				ret.add(bean);
			}
			return ret;
		} else if(2 == type) {
			ArrayList<BasicSystemStatusBean> ret = new ArrayList<BasicSystemStatusBean>();
			BasicSystemStatusBean bean = null;
			for(int i = 0; i < sources.size(); i++) {
				bean = sources.get(i);
				if(bean.getSystemFaultCodeBean() == null)
					ret.add(bean);
				else {
					if(bean.getSystemFaultCodeBean().size() > 0)
						continue;
					else
						ret.add(bean);
				}
			}
			return ret;
		} else {
			return sources;
		}
	}

	/** Unregisters the refresh receiver; the owner calls it when its view is destroyed. */
	public final void release() {
		// Android throws IllegalArgumentException if this is called a second time, because the
		// receiver is no longer registered.
		context.unregisterReceiver(refreshReceiver);
	}

	public final void setSelection(int group, int child) {
		selectedGroup = group;
		selectedChild = child;
		// Rebinding every row is what moves the highlight, because rows only read the selection
		// while they are being bound.
		this.notifyDataSetChanged();
	}
	
	/**
	 * The same array is returned on every call, so a caller that keeps it will see later
	 * selections; copy it to keep a snapshot.
	 */
	private int[] selection = {-1, -1};
	public final int[] getSelection() {
		selection[0] = selectedGroup;
		selection[1] = selectedChild;
		return selection;
	}

	public final void updateStatuses(ArrayList<BasicSystemStatusBean> sourses, int type) {
		// For types other than 1 and 2 the adapter ends up sharing the caller's list, so later
		// changes to that list show through.
		systemStatuses = filterStatuses(sourses, type);
		notifyDataSetChanged();
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return systemStatuses.get(groupPosition).getSystemFaultCodeBean()
				.get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		if (view == null) {
			childHolder = new StatusChildHolder();

			view = inflater.inflate(R.layout.item_system_status_sub, null);

			childHolder.contentText = (TextView) view
					.findViewById(R.id.tv_syscontent);
			childHolder.contentText.setTypeface(childHolder.contentText.getTypeface(), Typeface.ITALIC);
			
			// 故障码状态
			childHolder.statusText = (TextView) view
					.findViewById(R.id.tv_system_status);
			childHolder.statusText.setTypeface(childHolder.statusText.getTypeface(), Typeface.ITALIC);
			
			childHolder.assistButton = (TextView) view.findViewById(R.id.btn_code_assist);
			// 查询
			childHolder.searchIcon = (ImageView) view.findViewById(R.id.iv_search);
			
			childHolder.faultLayout = (LinearLayout) view.findViewById(R.id.layout_fault);
			
			//维修案例图标
            childHolder.repairIcon = (ImageView)view.findViewById(R.id.iv_repair);
			
			view.setTag(childHolder);
		} else {
			childHolder = (StatusChildHolder) view.getTag();
		}

		// Guarded like getChildrenCount, so a group without codes leaves the text views untouched.
		faultCodes = systemStatuses.get(groupPosition)
				.getSystemFaultCodeBean();
		if (faultCodes != null
				&& systemStatuses.get(groupPosition).getSystemFaultCodeBean()
						.size() > 0) {
			String title = faultCodes
					.get(childPosition).getTitle();
			String content = faultCodes
					.get(childPosition).getContext();
			
			// This literal content is replaced by a localized string. Other content is looked up
			// in codeDescriptions and replaced only when the lookup returns non-empty text.
			// Example: if content "X" maps to "Y", the row shows "title Y".
			if("CONSULT HANDBOOK".equals(content)) {
				content = context.getString(R.string.diagnose_consult_handbook);
				childHolder.contentText.setText(title + " " + content);
			} else if(codeDescriptions != null && codeDescriptions.getMap() != null){
				String tempStr = codeDescriptions.getMap().get(content);
				if(!TextUtils.isEmpty(tempStr)) {
					content = tempStr;
					childHolder.contentText.setText(title + " " + content);
				} else {
					childHolder.contentText.setText(title + " " + content);
				}
			} else
				childHolder.contentText.setText(title + " " + content);
			
			String status = faultCodes
					.get(childPosition).getStatus();
			childHolder.statusText.setText(status);
			
			// 判断是否有维修案例图标
        	if(repairTitles != null && repairTitles.contains(title)) {
        		childHolder.repairIcon.setVisibility(View.VISIBLE);
        		// A new listener is attached on every bind and carries this adapter and the title.
        		childHolder.repairIcon.setOnClickListener(new RepairCaseClickListener(this, title));
            } else {
            	childHolder.repairIcon.setVisibility(View.GONE);
            }
		}
		
		// Icon choice: partner mode gets the database icon unless that icon is hidden; otherwise
		// the red or the alternative search icon is used when its setting is on; if neither
		// applies, the current image is kept.
		if(PartnerApi.isAvailable()) {
			if (!GDApplication.isDatabaseIconHidden())
				childHolder.searchIcon.setImageResource(R.drawable.database);
		} else if(AppUtils.useRedSearchIcon(context)) {
			childHolder.searchIcon.setImageResource(R.drawable.search_red);
        }
		else if(AppUtils.useAltSearchIcon(view.getContext()))
        {
			childHolder.searchIcon.setImageResource(R.drawable.search2);
        }
		
		// The button is only ever made visible here, never hidden; because assistEnabled is fixed
		// for the adapter, recycled rows stay consistent with each other.
		if(assistEnabled)
        {
			childHolder.assistButton.setVisibility(View.VISIBLE);
			childHolder.assistButton.setOnClickListener(new AssistClickListener(SystemStatusAdapter.this, groupPosition, childPosition));
        }
		
		// Search visibility starts from compactMode, partner mode forces it on, and otherwise a
		// disabled database search forces it off. Example: compactMode false, no partner and
		// search enabled gives a hidden icon.
		boolean dbEnable = compactMode;
		if(PartnerApi.isAvailable())
		    dbEnable = true;
		else {
			GDApplication.checkState();
			if(AppUtils.isDatabaseSearchDisabled())
			    dbEnable = false;
		}
		childHolder.searchIcon.setVisibility(dbEnable ? View.VISIBLE : View.GONE);
		if(dbEnable)
		    childHolder.searchIcon.setOnClickListener(new DiagnoseClickListener(this, groupPosition, childPosition));
		
		// Error mode uses red text, or white in the dark theme; normal mode uses blue.
		if (MODE_ERROR == mode) {
			int color = context.getResources().getColor(R.color.red);
			if(GDApplication.isDarkTheme())
				color = Color.WHITE;
			childHolder.statusText.setTextColor(color);
			childHolder.contentText.setTextColor(color);
		} else if(MODE_NORMAL == mode) {
			childHolder.statusText.setTextColor(context.getResources().getColor(R.color.text_blue));
			childHolder.contentText.setTextColor(context.getResources().getColor(R.color.text_blue));
		}
		// The chosen row is activated and gets a khaki background; every other row is reset to
		// transparent or the sub-item colour, which recycled rows need because they may still
		// carry an earlier highlight.
		if((selectedGroup == groupPosition) && (selectedChild == childPosition)) {
			view.setActivated(true);
			if(GDApplication.isDarkTheme())
				childHolder.faultLayout.setBackgroundColor(context.getResources().getColor(R.color.khaki_matco));
			else
				childHolder.faultLayout.setBackgroundColor(context.getResources().getColor(R.color.khaki));
		} else {
			view.setActivated(false);
			if(GDApplication.isDarkTheme())
				childHolder.faultLayout.setBackgroundColor(Color.TRANSPARENT);
			else
				childHolder.faultLayout.setBackgroundColor(context.getResources().getColor(R.color.diagnose_sub_item_background));
		}
		return view;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		if (systemStatuses.get(groupPosition).getSystemFaultCodeBean() != null
				&& systemStatuses.get(groupPosition).getSystemFaultCodeBean()
						.size() > 0)
			return systemStatuses.get(groupPosition).getSystemFaultCodeBean()
					.size();
		else
			return 0;
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return systemStatuses.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return systemStatuses.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public final View getGroupView(final int groupPosition, boolean isExpanded, View view,
			ViewGroup parent) {
		if (view == null) {
			groupHolder = new StatusGroupHolder();

			view = inflater.inflate(R.layout.item_system_status, null);

			groupHolder.nameText = (TextView) view
					.findViewById(R.id.tv_systemname);

			groupHolder.codeCountText = (TextView) view
					.findViewById(R.id.tv_codenumber);

			// 故障码更新时，在父项位置显示文本“系统正常”
			groupHolder.statusText = (TextView) view
					.findViewById(R.id.tv_systemstatus);

			//加减指示符
			groupHolder.indicator = (ImageView) view
					.findViewById(R.id.ivGroupIndicator);
			groupHolder.leftArea = (LinearLayout)view.findViewById(R.id.leftArea);
			groupHolder.rightArea = (LinearLayout)view.findViewById(R.id.rightArea);
			groupHolder.rightEnd = (LinearLayout)view.findViewById(R.id.rightend);
			diagnoseButton = (TextView)view.findViewById(R.id.btn_diagnose);
			diagnoseButton.setTypeface(null, Typeface.BOLD_ITALIC);
			groupHolder.fittingSearchText = (TextView)view.findViewById(R.id.tv_fittingsearch);
			groupHolder.fittingSearchPortText = (TextView)view.findViewById(R.id.tv_fittingsearch_port);
			view.setTag(groupHolder);
		} else {
			groupHolder = (StatusGroupHolder) view.getTag();
		}
		if(compactMode) {
			// Layout weights: left gets 0.5 on compact screens and 0.25 otherwise, while right and
			// rightEnd get 0.75 each.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.isCompactScreen(context) ? 0.5f : 0.25f);
			groupHolder.leftArea.setLayoutParams(params);
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.75f);
			groupHolder.rightArea.setLayoutParams(params);
			groupHolder.statusText.setVisibility(View.GONE);
			groupHolder.codeCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.textsize_large_M));
			
			groupHolder.rightEnd.setVisibility(View.VISIBLE);
			groupHolder.rightEnd.setLayoutParams(params);
			
			// The handler receives the group's getCurrentNum value as it stands at bind time.
			int currentNum = systemStatuses.get(groupPosition).getCurrentNum();
			groupHolder.rightEnd.setOnClickListener(new RightEndClickListener(this, currentNum));
		}
		BasicSystemStatusBean sysStatus = systemStatuses.get(groupPosition);
		String systemName = sysStatus
				.getSystemName();
		// 系统名字
		groupHolder.nameText.setText(systemName);

		int faultCount = getChildrenCount(groupPosition);
		// 故障数目
		groupHolder.codeCountText.setText((compactMode ? "" : "( ") + faultCount + (compactMode ? "" : " )"));
		// In compact mode with no codes, both the count and the arrow are hidden; otherwise both
		// are shown, and the checks below may hide them again.
		if (faultCount == 0 && compactMode) {
			groupHolder.codeCountText.setVisibility(View.GONE);
			groupHolder.indicator.setVisibility(View.GONE);
		} else {
			groupHolder.codeCountText.setVisibility(View.VISIBLE);
			groupHolder.indicator.setVisibility(View.VISIBLE);
		}

		// Normal mode, or any group without codes, shows the name and status in green with the
		// normal label and hides the count. Error mode with codes paints the name, count and
		// status red with the abnormal label.
		if ((SystemStatusAdapter.MODE_NORMAL == mode) || (faultCount == 0)) {
			int color = Color.argb(255, 36, 166, 66);
			groupHolder.nameText.setTextColor(color);
			groupHolder.codeCountText.setTextColor(color);
			groupHolder.codeCountText.setVisibility(View.GONE);
			groupHolder.statusText.setText(R.string.tv_status_normal);
			groupHolder.statusText.setTextColor(color);
			groupHolder.statusText.setVisibility(View.VISIBLE);
			groupHolder.statusText
					.setPadding(5, 0, 0, 0);
		} else if (MODE_ERROR == mode) {
			groupHolder.nameText.setTextColor(context.getResources().getColor(R.color.red));
			groupHolder.codeCountText.setTextColor(context.getResources().getColor(R.color.red));
			groupHolder.statusText.setTextColor(context.getResources().getColor(R.color.red));
			groupHolder.statusText.setText(context.getResources().getString(
					R.string.tv_status_abnormal));
		}

		// This overrides the arrow visibility set above with INVISIBLE when there are no codes;
		// otherwise the arrow follows the expansion state.
		if (getChildrenCount(groupPosition) <= 0) {
			groupHolder.indicator.setVisibility(View.INVISIBLE);
		} else {
			if (isExpanded) {
				if(GDApplication.isDarkTheme())
					groupHolder.indicator.setImageResource(R.drawable.arrow_up_white);
				else
					groupHolder.indicator.setImageResource(R.drawable.arrow_top);
			} else {
				if(GDApplication.isDarkTheme())
					groupHolder.indicator.setImageResource(R.drawable.arrow_down_white);
				else
					groupHolder.indicator.setImageResource(R.drawable.arrow_bottom);
			}
		}
		// Both halves of the group row are activated whenever the selection falls in this group.
		groupHolder.leftArea.setActivated((selectedGroup == groupPosition));
		groupHolder.rightArea.setActivated((selectedGroup == groupPosition));
		// In error mode, each bind updates the fragment's expandedGroups: an expanded group is
		// appended, and a collapsed group loses its first entry. Looking up the index first and
		// removing by that index removes the value itself, rather than treating groupPosition as
		// an index.
		if((isExpanded) && (MODE_ERROR == mode) && (fragment != null)) {
			fragment.expandedGroups.add(groupPosition);
		} else {
			if ((MODE_ERROR == mode) && (fragment != null)) {
				int idx = fragment.expandedGroups.indexOf(groupPosition);
				if(idx != -1)
					fragment.expandedGroups.remove(idx);
			}
		}
		
		// The parts-search link only appears when fitting search is enabled, the screen is in
		// landscape and the adapter is in error mode.
		boolean isTCOSearch = FittingSearchHelper.isEnabled() && !AppUtils.isPortrait(context) && (mode == MODE_ERROR);
		// By weight, the name and the link share the row at about two to one; the name's params
		// are reset on every bind even when the link is hidden.
		groupHolder.nameText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 66.99999F));
		groupHolder.fittingSearchText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 33F));
		groupHolder.fittingSearchText.setVisibility((isTCOSearch && !AppUtils.isPortrait(context)) ? View.VISIBLE : View.GONE);
		groupHolder.fittingSearchPortText.setVisibility((isTCOSearch && AppUtils.isPortrait(context)) ? View.VISIBLE : View.GONE);
		if(isTCOSearch) {
			String systemName1 = sysStatus.getSystemName();
			double price = FittingPriceHelper.getInstance(context).getSavingAmount(systemName1);
			TextView tvTCOPrice = AppUtils.isPortrait(context) ? groupHolder.fittingSearchPortText : groupHolder.fittingSearchText;
			StringBuilder sb = new StringBuilder();
			// The label is HTML: a blue underlined text, plus a small red second line with the
			// saving amount only when that amount is above zero.
			sb.append("<font color='#0f75e8'><u>").append(context.getString(R.string.beimai_save_money_block_value)).append("</u></font>");
			if(price > 0)
				sb.append("<br>").append("<font color='#d22630'><small>").append("(").append(context.getString(R.string.beimai_save_money_common, price).replace(",", "").replace("，", "")).append(")").append("</small></font>");
			tvTCOPrice.setText(Html.fromHtml(sb.toString()));
			tvTCOPrice.setActivated((selectedGroup == groupPosition));
			// The link is activated together with the group selection and gets a listener carrying
			// this adapter and the system name.
			tvTCOPrice.setOnClickListener(new FittingSearchClickListener(this, systemName1));
		}
		
		return view;
	}

	@Override
	public final boolean hasStableIds() {
		// Ids are positions, so after filtering through updateStatuses the same id can refer to a
		// different system.
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Cached views for one group row, kept in the row's tag and loaded back into the shared
	 * groupHolder field when the row is reused.
	 */
	final class StatusGroupHolder {
		TextView nameText;

		TextView codeCountText;

		// 故障码更新时，在父项位置显示文本“系统正常”
		TextView statusText;

		ImageView indicator;
		
		LinearLayout leftArea;
		LinearLayout rightArea;
		LinearLayout rightEnd;
		
		TextView fittingSearchText;
		TextView fittingSearchPortText;
	}

	final class StatusChildHolder {
		TextView contentText;
		TextView statusText;
		TextView assistButton;
		ImageView searchIcon;
		LinearLayout faultLayout;
		ImageView repairIcon;
	}

	/**
	 * Created during field initialization, before the constructor registers it.
	 */
	private final BroadcastReceiver refreshReceiver = new DataRefreshReceiver(this);

}
