/*
 * Shows vehicle icons in four swipeable grid pages: all, USA, Europe and Asia. The header radio
 * buttons and the pager keep each other in step, and tapping a downloaded icon broadcasts a
 * request to start diagnosis. Icon lists come from CarIconUtils for the stored serial number. When
 * need_refresh is set (it defaults to true), the serial changes or a "softs_updated" broadcast
 * arrives, REQ_UpdateCARICON_CODE rebuilds them in doInBackground and onSuccess pushes them to the
 * adapters. Otherwise they are reread on the main thread and shown through refreshMainView.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NLog;
import com.renvenix.framework.utils.NToast;
import com.renvenix.framework.utils.lang.LangManager;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.CarIconAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.ViewPagerAdapter;
import com.renvenix.x431pro.common.Constants;
import com.renvenix.x431pro.common.RTUHelper;
import com.renvenix.x431pro.utils.Tools;
import com.renvenix.x431pro.utils.db.CarIcon;
import com.renvenix.x431pro.utils.icon.CarIconUtils;
import com.renvenix.x431pro.widget.dialog.LoadDialog;
import com.renvenix.x431pro.widget.swingAdapter.SwingBottomInAnimationAdapter;
import com.mibevik.expedition.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the listener for the grids, radio buttons and pager, so every callback below
 * dispatches on view ids or page positions.
 */
public class CarIconFragmentForUSA extends BaseFragment implements 
	AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener,View.OnClickListener, ViewPager.OnPageChangeListener ,RadioGroup.OnCheckedChangeListener,View.OnFocusChangeListener
{
	private  GridView asiaGridView;
	private  GridView usaGridView;
	private  GridView euroGridView;
	private  GridView allGridView;
	private CarIconAdapter asiaAdapter;
	private CarIconAdapter euroAdapter;
	private CarIconAdapter usaAdapter;
	private CarIconAdapter allAdapter;
	private List<CarIcon> allList;
	private List<CarIcon> asiaList;
	private List<CarIcon> euroList;
	private List<CarIcon> usaList;
	private RadioButton allRadioButton;
	private RadioButton asiaRadioButton;
	private RadioButton euroRadioButton;
	private RadioButton usaRadioButton;
	private ViewPagerAdapter mAdapter;
	/**
	 * Static, so the selected page (0 to 3) is shared by all instances and restored in onResume
	 * after the fragment is rebuilt.
	 */
	private static int lastPosition = 0;
	private ViewPager viewPager;
	/**
	 * Page roots indexed 0 = all, 1 = USA, 2 = Europe, 3 = Asia; onClick, onPageSelected and
	 * setRadioChecked rely on this order.
	 */
	private ArrayList<View> pageViews;
	/**
	 * Request codes choose the branch in doInBackground and onSuccess; only their distinctness
	 * matters.
	 */
	private final int REQ_GETCARICON_CODE=10010;
	private final int REQ_UpdateCARICON_CODE=10011;
	/**
	 * Created only when Tools.isUSAProject() is true, and every use is behind the same check, so
	 * it is never dereferenced while null.
	 */
	private RTUHelper mRTUHelper=null;
	/**
	 * Serial number the current lists were loaded for; onResume compares it with the stored value
	 * to detect a device change.
	 */
	private String currentSerial;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
	
		super.onActivityCreated(savedInstanceState);
		if(Tools.isUSAProject()){
		initRTUHelper();
		mRTUHelper.readTryData();
		mRTUHelper.tryFlagRemind();
		}
		currentSerial=PreferencesManager.getInstance(getActivity()).get("serialNo");
		// initViews runs before the receiver is registered, so if it throws, no receiver exists;
		// onDestroy tolerates that by catching the unregister failure.
		try
		{
		
			initViews();
			registerBroadcastReceiver();
		} catch (Exception e) {
		
			e.printStackTrace();
		}
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Consume all touches so they don't reach views underneath
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.diagnose_fragment, container, false);
	}
	
	/**
	 * Rebuilds the icon lists whenever a "softs_updated" broadcast arrives; unlike the other
	 * refresh paths it shows no loading dialog.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() 
	{

		@Override
		public void onReceive(Context context, Intent intent) {
			if( intent.getAction().equals("softs_updated") )
			{
				request(REQ_UpdateCARICON_CODE,false);
			}	
		}
		
    };   
    
	private void registerBroadcastReceiver() 
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("softs_updated");
		getActivity().registerReceiver(mReceiver, filter);
	}
	
	@Override
	public void onResume()
	{
		
		super.onResume();
		// All of the refresh logic below runs only while the diagnose tab is the selected one.
		if(MainActivity.getCurrentCheckID() == R.id.btn_diagnose ){
			if (viewPager!=null) {
				// Reattaching the adapter before setCurrentItem makes the pager show the page
				// saved in lastPosition.
				viewPager.setAdapter(mAdapter);
				viewPager.setCurrentItem(lastPosition);
				int position=viewPager.getCurrentItem();
				// The sliding menu gets touch mode 1 on the first page and 2 on any other page,
				// matching onPageSelected.
				if (position==0) {
					((DiagnoseActivity)getActivity()).getSlidingMenu().setTouchModeAbove(1);
				} else {
					((DiagnoseActivity)getActivity()).getSlidingMenu().setTouchModeAbove(2);	
				}	
		}
		String nowSerinal=PreferencesManager.getInstance(getActivity()).get("serialNo");
		boolean isNeedRefresh=PreferencesManager.getInstance(getActivity()).get("need_refresh", true);
		// A refresh is needed if the flag is set or the serial differs from the one the lists were
		// loaded for.
		if(isNeedRefresh || !currentSerial.equals(nowSerinal)){
			// The flag is cleared before the request; doInBackground sets it back to true if the
			// update throws, so the next resume retries.
			PreferencesManager.getInstance(getActivity()).put("need_refresh", false);
			currentSerial=PreferencesManager.getInstance(getActivity()).get("serialNo");
			request(REQ_UpdateCARICON_CODE,false);
			LoadDialog.show(getActivity(),getString(R.string.caricon_loading));
		}
		else{
			// With no refresh needed, the lists are reread synchronously and handed to the
			// adapters.
			getAllAreasCarList();
			refreshMainView();
		}
		if(Tools.isUSAProject()){
			mRTUHelper.readTryData();
		}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering a receiver that was never registered throws, so the failure is only
		// logged.
		try {
			getActivity().unregisterReceiver(mReceiver);
		} catch (Exception e){
			Log.e("rsmith", "Error:"+e.toString());
		}
	}
	
	/**
	 * Binds the header buttons, inflates the four grid pages and creates their adapters, then
	 * loads data. onConfigurationChanged calls it again, which builds fresh pages and adapters.
	 */
	private void initViews()
	{
		NLog.d("jdoe", "initView enter.");
	
		allRadioButton = (RadioButton) getActivity().findViewById(R.id.btn_all);
		usaRadioButton = (RadioButton) getActivity().findViewById(R.id.btn_america);
		euroRadioButton = (RadioButton) getActivity().findViewById(R.id.btn_europe);
		asiaRadioButton = (RadioButton) getActivity().findViewById(R.id.btn_asia);
		allRadioButton.setOnFocusChangeListener(this);
		usaRadioButton.setOnFocusChangeListener(this);
		euroRadioButton.setOnFocusChangeListener(this);
		asiaRadioButton.setOnFocusChangeListener(this);
		// Click listeners switch pages; the focus listeners turn a focus-only tap into a click
		// through onFocusChange.
		allRadioButton.setOnClickListener(this);
		usaRadioButton.setOnClickListener(this);
		euroRadioButton.setOnClickListener(this);
		asiaRadioButton.setOnClickListener(this);
		// Replaces the header title with the region radio group; onDestroyView restores them.
		tv_title.setVisibility(View.GONE);
		radioGroup_head.setVisibility(View.VISIBLE);
		radioGroup_head.setOnCheckedChangeListener(this);
		
		viewPager = (ViewPager) getActivity().findViewById(R.id.viewPager);
		LayoutInflater inflater=getActivity().getLayoutInflater();
		// All four pages share one layout whose root must be a GridView, because of the casts
		// below and in setGridviewsColumns.
		pageViews = new ArrayList<View>();
		pageViews.add(inflater.inflate(R.layout.item_grid_diagnose_viewpage, null));
		pageViews.add(inflater.inflate(R.layout.item_grid_diagnose_viewpage, null));
		pageViews.add(inflater.inflate(R.layout.item_grid_diagnose_viewpage, null));
		pageViews.add(inflater.inflate(R.layout.item_grid_diagnose_viewpage, null));
		mAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(mAdapter);
		viewPager.setOnPageChangeListener(this);
		// Checking a radio button does not fire its click listener, so this only marks the "all"
		// button as selected.
		radioGroup_head.check(R.id.btn_all);

		// Each adapter is optionally wrapped by showAsAnimator, so the grid's adapter may not be
		// the CarIconAdapter itself; refreshMainView always updates the inner one.
		asiaAdapter = new CarIconAdapter(mContext);
		asiaGridView = (GridView) pageViews.get(3);
		asiaGridView.setAdapter(showAsAnimator(asiaGridView, asiaAdapter));
		asiaGridView.setOnItemClickListener(this);
		asiaGridView.setOnItemLongClickListener(this);
		euroAdapter = new CarIconAdapter(mContext);
		euroGridView = (GridView) pageViews.get(2);
		euroGridView.setAdapter(showAsAnimator(euroGridView, euroAdapter));
		euroGridView.setOnItemClickListener(this);
		euroGridView.setOnItemLongClickListener(this);
		usaAdapter = new CarIconAdapter(mContext);
		usaGridView = (GridView) pageViews.get(1);
		usaGridView.setAdapter(showAsAnimator(usaGridView, usaAdapter));
		usaGridView.setOnItemClickListener(this);
		usaGridView.setOnItemLongClickListener(this);
		allAdapter = new CarIconAdapter(mContext);
		allGridView = (GridView) pageViews.get(0);
		allGridView.setAdapter(showAsAnimator(allGridView, allAdapter));
		allGridView.setOnItemClickListener(this);
		allGridView.setOnItemLongClickListener(this);
		
		// Same refresh rule as onResume, minus the serial check: the first view build loads from
		// the update request because need_refresh defaults to true.
		boolean isNeedRefresh=PreferencesManager.getInstance(getActivity()).get("need_refresh", true);
		if(isNeedRefresh){
			PreferencesManager.getInstance(getActivity()).put("need_refresh", false);
			request(REQ_UpdateCARICON_CODE,false);
			LoadDialog.show(getActivity(),getString(R.string.caricon_loading));
		}
			else{
				getAllAreasCarList();
				refreshMainView();
			}
	}
	
	
	/**
	 * Sets the column count on all four pages at once, casting each page root to GridView.
	 */
	public void setGridviewsColumns(int num)
	{
		for (View v : (ArrayList<View>)pageViews) {
			((GridView)v).setNumColumns(num);
			
		}
	}
	
	/**
	 * Runs the loading work for each request code; results are stored in the list fields, and the
	 * returned Boolean only reports success.
	 */
	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		Object result;
		switch (requestCode) {
		case REQ_GETCARICON_CODE:
			try {
				// Rereads the stored lists without updating them first.
				getAllAreasCarList();
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
				break;
			}
			result = true;
			break;
		
   case REQ_UpdateCARICON_CODE:
	   
	   try {
		    // Initializes the icon store on first use, updates it for the current serial, then
		    // reads the full list and each region list from it.
		    CarIconUtils utils= new CarIconUtils(mContext);
		    if (utils.isNeedInit()) {
		    	utils.initCarIcon();
			}
		    // The serial is reread here, so the lists always match the latest stored value, even
		    // if it changed after onResume compared it.
		    currentSerial=PreferencesManager.getInstance(mContext).get("serialNo");
			utils.update(currentSerial);
			allList = utils.getAllCarList(currentSerial);
			asiaList = utils.getAreaCarList(CarIconUtils.ASIA, currentSerial);
			euroList = utils.getAreaCarList(CarIconUtils.EUROPE, currentSerial);
			usaList = utils.getAreaCarList(CarIconUtils.USA, currentSerial);
				
		} catch (Exception e) {
			e.printStackTrace();
			// Restores the flag cleared before the request, so a failed update is retried on the
			// next resume or view build.
			PreferencesManager.getInstance(mContext).put("need_refresh", true);
			result = false;
			break;
		}
		result = true;
		break;
		default:
			// Any other request code goes to the base class.
			result = super.doInBackground(requestCode);
			break;
		}
		return result;
	}
	
	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case REQ_GETCARICON_CODE:
		case REQ_UpdateCARICON_CODE:
			refreshMainView();
			LoadDialog.dismiss(getActivity());
			break;
		default:
			break;
		}
	}
	
	/**
	 * Adds nothing to the base class handling.
	 */
	@Override
	public void onFailure(int requestCode, int state, Object result)
	{
		super.onFailure(requestCode, state, result);
	}
	
	/**
	 * Maps each region button to its page and records it in lastPosition; a page already shown is
	 * left alone.
	 */
	@Override
	public void onClick(View v) 
	{
		try {
		int index = viewPager.getCurrentItem();
		switch (v.getId()) {
		case R.id.btn_america:
			if (index != 1) {
				viewPager.setCurrentItem(1);
				lastPosition = 1;
			}
			break;
		case R.id.btn_europe:
			if (index != 2) {
				viewPager.setCurrentItem(2);
				lastPosition = 2;
			}
			break;
		case R.id.btn_asia:
			if (index != 3) {
				viewPager.setCurrentItem(3);
				lastPosition = 3;
			}
			break;
		case R.id.btn_all:
			if (index != 0) {
				viewPager.setCurrentItem(0);
				lastPosition = 0;
			}
			break;
		default:
			break;
		}
		}
		catch (Exception e)
		{
			// Any exception while switching pages is logged, not thrown.
			NLog.e("rsmith", "Fragment Error:"+e.toString());
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}
	
	/**
	 * Runs for swipes and programmatic page changes alike: it sets the menu touch mode, saves the
	 * position and syncs the radio button.
	 */
	@Override
	public void onPageSelected(int position) 
	{
		if (position==0) {
			((DiagnoseActivity)getActivity()).getSlidingMenu().setTouchModeAbove(1);
		} else {
			((DiagnoseActivity)getActivity()).getSlidingMenu().setTouchModeAbove(2);	
		}
		lastPosition = viewPager.getCurrentItem();
		setRadioChecked(position);
	}
	/**
	 * Checks the header button for a page index; positions outside 0 to 3 change nothing.
	 */
	private void setRadioChecked(int position) {
		switch (position) {
		case 0:
			radioGroup_head.check(R.id.btn_all);
			break;
		case 1:
			radioGroup_head.check(R.id.btn_america);
			break;
		case 2:
			radioGroup_head.check(R.id.btn_europe);
			break;
		case 3:
			radioGroup_head.check(R.id.btn_asia);
			break;

		default:
			break;
		}
	}
	/**
	 * Trial use ends once more than 2,419,200,000 ms (28 × 24 × 60 × 60 × 1000) have passed since
	 * tryFlagStartTime. A start time of 0 means no trial timer is running, and factory mode is
	 * never blocked.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
				// Trial mode expires 28 days after it started
				if(PreferencesManager.getInstance(mContext).get("tryFlag", false)&&!Constants.FactoryPattern&&PreferencesManager.getInstance(mContext).get("tryFlagStartTime",0L)!=0L
				   &&PreferencesManager.getInstance(mContext).get("tryFlagStartTime",0L) + 28 * 24 * 60 * 60 * 1000L<System.currentTimeMillis()){
					return;
				}
			// Clears the shared diagnose path before a new diagnosis is started.
			DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
			if(Constants.FactoryPattern){
				clickToDiagFactoryPattern(parent, position);
			}else{
				clickToDiag(parent, position);
			}
	}
	
	/**
	 * For a downloaded package, sends the "startDiagnoseWithoutSelectVersion" broadcast with the
	 * car's version list, names, package id and area id; otherwise shows a not-downloaded toast.
	 */
	private void clickToDiag(AdapterView<?> parent, int position){
		CarIcon carIcon = (CarIcon) parent.getItemAtPosition(position);
		if (carIcon.getIsDownload())
		{
			Bundle bundle = new Bundle();
			bundle.putString("versionlist", carIcon.getVersionlist());
			bundle.putString("carname", carIcon.getName());
			bundle.putString("carname_zh", carIcon.getZhShowName(mContext));
			bundle.putString("softpackageid", carIcon.getSoftPackageId());
			bundle.putString("areaId", carIcon.getAreaId());
			Intent intent = new Intent("startDiagnoseWithoutSelectVersion");
			intent.putExtras(bundle);
			getActivity().sendBroadcast(intent);
		}
		else
		{
			NToast.shortToast(getActivity(), carIcon.getName()
					+ mContext.getString(R.string.software_not_download));
		}
	}
	
	/**
	 * In factory mode, only the "demo" and "eobd2" packages (case-insensitive) may start
	 * diagnosis; other downloaded packages show a restriction message.
	 */
	private void clickToDiagFactoryPattern(AdapterView<?> parent, int position){
		CarIcon carIcon = (CarIcon) parent.getItemAtPosition(position);
		if (carIcon.getIsDownload())
		{
			if(carIcon.getSoftPackageId().equalsIgnoreCase("demo")
				||carIcon.getSoftPackageId().equalsIgnoreCase("eobd2")){
				Bundle bundle = new Bundle();
				bundle.putString("versionlist", carIcon.getVersionlist());
				bundle.putString("carname", carIcon.getName());
				bundle.putString("carname_zh", carIcon.getZhShowName(mContext));
				bundle.putString("softpackageid", carIcon.getSoftPackageId());
				bundle.putString("areaId", carIcon.getAreaId());
				Intent intent = new Intent("startDiagnoseWithoutSelectVersion");
				intent.putExtras(bundle);
				getActivity().sendBroadcast(intent);
			}
			else{
				NToast.longToast(getActivity(), getResources().getString(R.string.factory_restrict));
			}
		}
		else
		{
			NToast.shortToast(getActivity(), carIcon.getName()
					+ mContext.getString(R.string.software_not_download));
		}
	}
	
	/**
	 * Shows the Chinese display name when the app language is "zh", otherwise the plain name.
	 * Returning true consumes the long press, so onItemClick does not also fire.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) 
	{
		CarIcon carIcon = (CarIcon) parent.getItemAtPosition(position);
		NToast.shortToast(getActivity(), LangManager.getLanguage().equalsIgnoreCase("zh")?carIcon.getZhShowName(mContext):carIcon.getName(),Gravity.CENTER );
		return true;
	}
	/**
	 * Page switching is done in onClick instead, so checked-state changes need no handling.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
	}
	
	/**
	 * Rebuilding the views after a configuration change also re-runs the refresh rule in
	 * initViews.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		initViews();
	}
	/**
	 * Undoes the header changes from initViews and closes any loading dialog still open.
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		tv_title.setVisibility(View.VISIBLE);
		radioGroup_head.setVisibility(View.GONE);
		LoadDialog.dismiss(mContext);
	}
	
	/**
	 * Returns the adapter unchanged unless the "is_swing_logo" preference (default false) is set,
	 * in which case it is wrapped in a swing-in animation bound to the grid.
	 */
	public BaseAdapter showAsAnimator(GridView gridView, BaseAdapter mAdapter) 
	{
		BaseAdapter adapter = mAdapter ;
		boolean isSwing = PreferencesManager.getInstance(mContext).get("is_swing_logo", false);
	
		if (isSwing) {
			SwingBottomInAnimationAdapter animationAdapter = new SwingBottomInAnimationAdapter(mAdapter, 100L, 100L);
			animationAdapter.setAbsListView(gridView);
			adapter = animationAdapter ;
		}
		return adapter;
	}
	/**
	 * When the helper asks to finish, the hosting activity is closed.
	 */
	private void initRTUHelper(){
		mRTUHelper=new RTUHelper(getActivity()){
			@Override
			public void finishActivity() {
				CarIconFragmentForUSA.this.getActivity().finish();
				
			}
		};
	}
	/**
	 * A tap that only gives a button focus in touch mode is turned into a click, so the page still
	 * switches on that first tap.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus&&v.isInTouchMode()){
			v.performClick();
		}
	}
	
	/**
	 * Reads the stored lists for currentSerial without updating them; it runs on the main thread
	 * from onResume and initViews.
	 */
	private void getAllAreasCarList() {
		CarIconUtils utils = new CarIconUtils(mContext);
		allList = utils.getAllCarList(currentSerial);
		asiaList = utils.getAreaCarList(CarIconUtils.ASIA, currentSerial);
		euroList = utils.getAreaCarList(CarIconUtils.EUROPE, currentSerial);
		usaList = utils.getAreaCarList(CarIconUtils.USA, currentSerial);
	}
	
	/**
	 * Pushes each list to its adapter and redraws it; it must run after the lists are loaded and
	 * on the UI thread.
	 */
	private void refreshMainView() {
		allAdapter.setList(allList);
		allAdapter.notifyDataSetChanged();
		asiaAdapter.setList(asiaList);
		asiaAdapter.notifyDataSetChanged();
		euroAdapter.setList(euroList);
		euroAdapter.notifyDataSetChanged();
		usaAdapter.setList(usaList);
		usaAdapter.notifyDataSetChanged();
	}
}
