/*
 * Shows the vehicles available for diagnosis as four swipeable icon grids, one per region, with
 * header radio buttons kept in step with the pager page. The icon lists come from CarIconUtils,
 * keyed by the stored serial number. They are read straight through getAreaCarList, or rebuilt
 * through the update request in doInBackground when the "need_refresh" preference is set, the
 * serial has changed or a "softs_updated" broadcast arrives. refreshMainView then pushes the four
 * lists into their adapters. Tapping an icon passes an optional trial-period check and a
 * factory-mode filter before a broadcast asks for diagnosis to start.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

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

public class CarIconFragment extends BaseFragment implements OnItemLongClickListener, OnItemClickListener, OnClickListener, OnPageChangeListener, OnCheckedChangeListener,OnFocusChangeListener{
/**
 * Request code whose doInBackground branch only re-reads the four area lists, without updating the
 * icon data.
 */
private final int REQ_GETCARICON_CODE=10010;
    /**
     * Request code that initializes the icon data if needed, updates it for the current serial and
     * then reloads all four area lists.
     */
    private final int REQ_UpdateCARICON_CODE = 10011;
    // 四大地区的按钮
    private RadioButton chinaRadioButton, usaRadioButton, euroRadioButton, asiaRadioButton;
        /**
         * Per-area icon lists, written by doInBackground or getAllAreasCarList and shown only once
         * refreshMainView hands them to the adapters.
         */
        private List<CarIcon> chinaList, usaList, euroList, asiaList;
    // ViewPager相关
    private ViewPager viewPager;
    private ViewPagerAdapter mAdapter;
    /**
     * Pager pages in fixed order: 0 USA, 1 Europe, 2 Asia, 3 China. The radio-button handlers,
     * setRadioChecked and the adapter binding in initViews all rely on this order.
     */
    private ArrayList<View> pageViews;
    private CarIconAdapter chinaAdapter, asiaAdapter, usaAdapter, euroAdapter;
    private GridView chinaGridView, asiaGridView, usaGridView, euroGridView;
    /**
     * Static, so the last selected page outlives this fragment instance and is restored in
     * onResume.
     */
    private static int lastPosition;
    /**
     * Serial number the current lists were loaded for; onResume compares it with the stored serial
     * to decide whether a full update is needed.
     */
    private String currentSerial;
    /**
     * Created only in USA builds, so every use of it is expected to come after that check.
     */
    private RTUHelper mRTUHelper = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(Tools.isUSAProject()) {
            initRTUHelper();
            // Reads the trial data before the reminder so the reminder works from the stored trial
            // state.
            mRTUHelper.readTryData();
            mRTUHelper.tryFlagRemind();
        }
        currentSerial = PreferencesManager.getInstance(getActivity()).get("serialNo");
        try {
            // registerBroadcastReceiver sits in the same try, so if initViews throws, the receiver
            // is never registered; onDestroy allows for that.
            initViews();
            // 添加广播接收器
            registerBroadcastReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //防止触摸上下层控件原来的操作
        view.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch that reaches the root view, so nothing
                // beneath it reacts.
                return true;
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.diagnose_fragment, container, false);
    }

    private void registerBroadcastReceiver() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("softs_updated");
        getActivity().registerReceiver(mReceiver, mIntentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 若是之前保存的状态，则恢复上次保存状态
        if (MainActivity.getCurrentCheckID() == R.id.btn_diagnose) {
            if (viewPager != null) {
                // Reattaching the adapter before setCurrentItem rebuilds the pages, then
                // lastPosition brings back the page the user last viewed.
                viewPager.setAdapter(mAdapter);
                viewPager.setCurrentItem(lastPosition);
                int position  = viewPager.getCurrentItem();
                // The sliding menu gets touch mode 1 only on the first page and mode 2 on every
                // other page, the same rule onPageSelected applies.
                if (position == 0) {
                    ((DiagnoseActivity)getActivity()).getSlidingMenu().setTouchModeAbove(1);
                } else {
                    ((DiagnoseActivity)getActivity()).getSlidingMenu().setTouchModeAbove(2);
                }
            }
            // 比较序列号
            String nowSerinal = PreferencesManager.getInstance(getActivity()).get("serialNo");
            boolean isNeedRefresh = PreferencesManager.getInstance(getActivity()).get("need_refresh", true);
            // Example: if the stored serial changes from A to B, the equals test fails and the
            // else branch runs a full update for B. With the same serial and the flag cleared, the
            // lists are only re-read locally.
            if (!isNeedRefresh && currentSerial.equals(nowSerinal)) {
                getAllAreasCarList();
                refreshMainView();
            } else {
                // Clears the flag before the request; doInBackground sets it back to true if the
                // update fails, so the next resume or creation tries again.
                PreferencesManager.getInstance(getActivity()).put("need_refresh", false);
                currentSerial = PreferencesManager.getInstance(getActivity()).get("serialNo");
                request(REQ_UpdateCARICON_CODE, false);
                LoadDialog.show(getActivity(),getString(R.string.caricon_loading));
            }
            if(Tools.isUSAProject()) {
                mRTUHelper.readTryData();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Wrapped because unregisterReceiver throws if the receiver was never registered,
            // which happens when initViews failed in onActivityCreated.
            getActivity().unregisterReceiver(mReceiver);
        } catch (Exception e) {
            Log.e("Sanda", "Error:" + e.toString());
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        chinaRadioButton = (RadioButton) getActivity().findViewById(R.id.btn_china);
        usaRadioButton = (RadioButton) getActivity().findViewById(R.id.btn_america);
        euroRadioButton = (RadioButton) getActivity().findViewById(R.id.btn_europe);
        asiaRadioButton = (RadioButton) getActivity().findViewById(R.id.btn_asia);
        chinaRadioButton.setOnFocusChangeListener(this);
        usaRadioButton.setOnFocusChangeListener(this);
        euroRadioButton.setOnFocusChangeListener(this);
        asiaRadioButton.setOnFocusChangeListener(this);
        chinaRadioButton.setOnClickListener(this);
        usaRadioButton.setOnClickListener(this);
        euroRadioButton.setOnClickListener(this);
        asiaRadioButton.setOnClickListener(this);
        // tv_title and radioGroup_head are header views shared with the host; onDestroyView
        // reverses these two visibility changes.
        tv_title.setVisibility(View.GONE);
        radioGroup_head.setVisibility(View.VISIBLE);
        radioGroup_head.setOnCheckedChangeListener(this);

        viewPager = (ViewPager) getActivity().findViewById(R.id.viewPager);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        pageViews = new ArrayList<View>();

        // Four copies of one layout; setGridviewsColumns and the casts below expect the root of
        // this layout to be a GridView.
        pageViews.add(inflater.inflate(R.layout.item_grid_diagnose_viewpage, null));
        pageViews.add(inflater.inflate(R.layout.item_grid_diagnose_viewpage, null));
        pageViews.add(inflater.inflate(R.layout.item_grid_diagnose_viewpage, null));
        pageViews.add(inflater.inflate(R.layout.item_grid_diagnose_viewpage, null));

        mAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(mAdapter);
        viewPager.setOnPageChangeListener(this);

        // Starts with the America button checked to match page 0. onResume may later move the
        // pager to lastPosition.
        radioGroup_head.check(R.id.btn_america);

        // Each adapter goes to the grid at its region's page index and may be wrapped for
        // animation by showAsAnimator.
        chinaAdapter = new CarIconAdapter(mContext); 
        chinaGridView = (GridView) pageViews.get(3);
        chinaGridView.setAdapter(showAsAnimator(chinaGridView,chinaAdapter));
        chinaGridView.setOnItemClickListener(this);
        chinaGridView.setOnItemLongClickListener(this);

        asiaAdapter = new CarIconAdapter(mContext);
        asiaGridView = (GridView) pageViews.get(2);
        asiaGridView.setAdapter(showAsAnimator(asiaGridView,asiaAdapter));
        asiaGridView.setOnItemClickListener(this);
        asiaGridView.setOnItemLongClickListener(this);

        euroAdapter = new CarIconAdapter(mContext);
        euroGridView = (GridView) pageViews.get(1);
        euroGridView.setAdapter(showAsAnimator(euroGridView,euroAdapter));
        euroGridView.setOnItemClickListener(this);
        euroGridView.setOnItemLongClickListener(this);

        usaAdapter = new CarIconAdapter(mContext);
        usaGridView = (GridView) pageViews.get(0);
        usaGridView.setAdapter(showAsAnimator(usaGridView, usaAdapter));
        usaGridView.setOnItemClickListener(this);
        usaGridView.setOnItemLongClickListener(this);

        boolean isNeedRefresh = PreferencesManager.getInstance(getActivity()).get("need_refresh", true);
        // The flag defaults to true, so with no stored value the first run always goes through the
        // full update and shows the loading dialog until onSuccess dismisses it.
        if (isNeedRefresh) {
            PreferencesManager.getInstance(getActivity()).put("need_refresh", false);
            request(REQ_UpdateCARICON_CODE, false);
            LoadDialog.show(getActivity(),getString(R.string.caricon_loading));
        } else {
            getAllAreasCarList();
            refreshMainView();
        }


    }

    /**
     * 设置grid的列数
     */
    public void setGridviewsColumns(int itemColumns) {
        // Applies the same column count to all four pages; a page whose root is not a GridView
        // would throw ClassCastException here.
        for (View v : pageViews) {
            GridView gridView = (GridView) v;
            gridView.setNumColumns(itemColumns);
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        boolean flag = false;
        switch (requestCode) {
            case REQ_GETCARICON_CODE:
                try {
                    getAllAreasCarList();
                    flag = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    flag = false;
                }
                return flag;
            case REQ_UpdateCARICON_CODE:
                try {
                    CarIconUtils carIconUtils = new CarIconUtils(mContext);
                    // Icon data is initialized only when CarIconUtils reports it is needed, and
                    // that happens before update so the update has data to work on.
                    if(carIconUtils.isNeedInit()){
                        carIconUtils.initCarIcon();
                    }
                    // Re-reads the serial here so the update and the four list loads all use the
                    // same current value.
                    currentSerial = PreferencesManager.getInstance(mContext).get("serialNo");
                    carIconUtils.update(currentSerial);
                    asiaList = carIconUtils.getAreaCarList(CarIconUtils.ASIA, currentSerial);
                    chinaList = carIconUtils.getAreaCarList(CarIconUtils.CHINA, currentSerial);
                    euroList = carIconUtils.getAreaCarList(CarIconUtils.EUROPE, currentSerial);
                    usaList = carIconUtils.getAreaCarList(CarIconUtils.USA, currentSerial);
                    flag = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Marks the data as stale so the next onResume or initViews starts a full
                    // update again.
                    PreferencesManager.getInstance(mContext).put("need_refresh", true);
                    flag = false;
                }
                return flag;
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Both codes refresh the grids and close the loading dialog. The Boolean result is not
        // checked, so after a failed update the grids show whatever lists the fields still hold.
        switch (requestCode) {
            // 两个接口返回数据都需要更新界面
            case REQ_GETCARICON_CODE:
            case REQ_UpdateCARICON_CODE:
                refreshMainView();
                LoadDialog.dismiss(getActivity());
                break;

        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
    }

    @Override
    public void onClick(View v) {
        try {
            // Each button moves the pager only when it is not already on that page, and it records
            // the new page in lastPosition.
            int index = viewPager.getCurrentItem();
            switch (v.getId()) {
                case R.id.btn_america:
                    if (index != 0) {
                        viewPager.setCurrentItem(0);
                        lastPosition = 0;
                    }
                    break;
                case R.id.btn_europe:
                    if (index != 1) {
                        viewPager.setCurrentItem(1);
                        lastPosition = 1;
                    }
                    break;
                case R.id.btn_asia:
                    if (index != 2) {
                        viewPager.setCurrentItem(2);
                        lastPosition = 2;
                    }
                    break;
                case R.id.btn_china:
                    if (index != 3) {
                        viewPager.setCurrentItem(3);
                        lastPosition = 3;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            NLog.e("Sanda", "Fragment Error:" + e.toString());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Fires for swipes and for setCurrentItem calls made by the buttons, keeping the sliding menu
     * mode, lastPosition and the checked radio button in sync.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            ((DiagnoseActivity)getActivity()).getSlidingMenu().setTouchModeAbove(1);
        } else {
            ((DiagnoseActivity)getActivity()).getSlidingMenu().setTouchModeAbove(2);
        }
        lastPosition = viewPager.getCurrentItem();
        setRadioChecked(position);
    }

    /**
     * Maps page index to button using the same order as pageViews; any index outside 0 to 3 leaves
     * the check unchanged.
     */
    private void setRadioChecked(int position) {
        switch (position) {
            case 0:
                radioGroup_head.check(R.id.btn_america);
                break;
            case 1:
                radioGroup_head.check(R.id.btn_europe);
                break;
            case 2:
                radioGroup_head.check(R.id.btn_asia);
                break;
            case 3:
                radioGroup_head.check(R.id.btn_china);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The trial gate applies only when "tryFlag" is set and factory mode is off. A start time
        // of 0 means no trial has started, so diagnosis goes ahead.
        boolean showNationFunction = PreferencesManager.getInstance(mContext).get("tryFlag", false);
        if(showNationFunction && !Constants.FactoryPattern) {
            long time = PreferencesManager.getInstance(mContext).get("tryFlagStartTime", 0L);
            if(0 != time) {
                // 试用期为28天
                if(time + 2419200000L < System.currentTimeMillis()) {
                    mRTUHelper.remindToRegisterOver();
                } else {
                    // The current diagnose path is cleared before every diagnosis start, in all
                    // three branches.
                    DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
                    if (Constants.FactoryPattern) {
                        clickToDiagFactoryPattern(parent, position);
                    } else {
                        clickToDiag(parent, position);
                    }
                }
            } else {
                DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
                if (Constants.FactoryPattern) {
                    clickToDiagFactoryPattern(parent, position);
                } else {
                    clickToDiag(parent, position);
                }
            }
        } else {
            DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
            if (Constants.FactoryPattern) {
                clickToDiagFactoryPattern(parent, position);
            } else {
                clickToDiag(parent, position);
            }
        }
    }

    private void clickToDiag(AdapterView<?> parent, int position) {
        // Uses the adapter view's item, so the same handler serves all four grids whether or not
        // the animation wrapper is in place.
        CarIcon item = (CarIcon) parent.getItemAtPosition(position);
        if (item.getIsDownload()) {
            Bundle extras = new Bundle();
            extras.putString("versionlist", item.getVersionlist());
            extras.putString("carname", item.getName());
            extras.putString("carname_zh", item.getZhShowName(mContext));
            extras.putString("softpackageid", item.getSoftPackageId());
            extras.putString("areaId", item.getAreaId());
            // Sends the vehicle's version list, names, package id and area as extras with the
            // "startDiagnoseWithoutSelectVersion" action; whoever receives that broadcast starts
            // the diagnosis.
            Intent intent = new Intent("startDiagnoseWithoutSelectVersion");
            intent.putExtras(extras);
            getActivity().sendBroadcast(intent);
        } else {
            NToast.shortToast(getActivity(), item.getName() + mContext.getString(R.string.software_not_download));
        }
    }

    private void clickToDiagFactoryPattern(AdapterView<?> parent, int position) {
        CarIcon item = (CarIcon) parent.getItemAtPosition(position);
        if (item.getIsDownload()) {
            // In factory mode only the "demo" and "eobd2" packages, matched without regard to
            // case, may start; any other downloaded package gets the restriction toast.
            if (item.getSoftPackageId().equalsIgnoreCase("demo") || item.getSoftPackageId().equalsIgnoreCase("eobd2")) {
                Bundle extras = new Bundle();
                extras.putString("versionlist", item.getVersionlist());
                extras.putString("carname", item.getName());
                extras.putString("carname_zh", item.getZhShowName(mContext));
                extras.putString("softpackageid", item.getSoftPackageId());
                extras.putString("areaId", item.getAreaId());
                Intent intent = new Intent("startDiagnoseWithoutSelectVersion");
                intent.putExtras(extras);
                getActivity().sendBroadcast(intent);
            } else {
                NToast.longToast(getActivity(), getResources().getString(R.string.factory_restrict));
            }
        } else {
            NToast.shortToast(getActivity(), item.getName() + mContext.getString(R.string.software_not_download));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Shows the localized name in a centered toast: the Chinese display name when the language
        // is "zh", otherwise the plain name.
        CarIcon item = (CarIcon) parent.getItemAtPosition(position);
        String lang = LangManager.getLanguage();
        String name;
        if (lang.equalsIgnoreCase("zh")) {
            name = item.getZhShowName(mContext);
        } else {
            name = item.getName();
        }
        NToast.shortToast(getActivity(), name, Gravity.CENTER);

        // Returning true consumes the long press, so no item click follows it.
        return true;
    }



    @Override
    public void onCheckedChanged(RadioGroup group, int checkid) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds every page, adapter and listener and checks America again; it may also start a
        // new update if "need_refresh" is set.
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tv_title.setVisibility(View.VISIBLE);
        radioGroup_head.setVisibility(View.GONE);
        // Dismisses any loading dialog still open so it does not outlive this view.
        LoadDialog.dismiss(mContext);
    }


    public BaseAdapter showAsAnimator(GridView gridView, BaseAdapter mAdapter) {
        // Returns the given adapter unchanged unless the "is_swing_logo" preference is true, in
        // which case it wraps the adapter in a swing-in animation bound to this grid.
        BaseAdapter mAnimAdapter = mAdapter;

        //显示不同的GriView
        boolean isSwing = PreferencesManager.getInstance(mContext).get("is_swing_logo", false);

        if (isSwing) {
            mAnimAdapter = new SwingBottomInAnimationAdapter(mAdapter, 100L, 100L);
            ((SwingBottomInAnimationAdapter) mAnimAdapter).setAbsListView(gridView);
        }

        return mAnimAdapter;
    }
    private void initRTUHelper() {
        mRTUHelper = new RTUHelper(getActivity()) {
            @Override
            public void finishActivity() {
                // Lets the trial helper close the hosting activity, for example when the trial has
                // ended.
                CarIconFragment.this.getActivity().finish();
            }
        };
    }

    //软件更新后重新加载车型图标
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Refreshes the icons after software changes without showing the loading dialog;
            // onSuccess still calls dismiss.
            if (action.equals("softs_updated")) {
                request(REQ_UpdateCARICON_CODE, false);
            }
        }
    };

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // In touch mode a tap that only moves focus to a radio button would not click it;
        // performing the click switches the page on the first tap.
        if (hasFocus&&v.isInTouchMode()){
            v.performClick();
        }
    }

    /**
     * Reads all four areas for currentSerial with no update step; callers must then run
     * refreshMainView to show the result.
     */
    private void getAllAreasCarList() {
        CarIconUtils  carIconUtils = new CarIconUtils(mContext);
        asiaList = carIconUtils.getAreaCarList(CarIconUtils.ASIA, currentSerial);
        chinaList = carIconUtils.getAreaCarList(CarIconUtils.CHINA, currentSerial);
        euroList = carIconUtils.getAreaCarList(CarIconUtils.EUROPE, currentSerial);
        usaList = carIconUtils.getAreaCarList(CarIconUtils.USA, currentSerial);
    }

    /**
     * Hands each list to its adapter and notifies it, so every grid redraws from the latest field
     * values.
     */
    private void refreshMainView() {
        asiaAdapter.setList(asiaList);
        asiaAdapter.notifyDataSetChanged();
        chinaAdapter.setList(chinaList);
        chinaAdapter.notifyDataSetChanged();
        euroAdapter.setList(euroList);
        euroAdapter.notifyDataSetChanged();
        usaAdapter.setList(usaList);
        usaAdapter.notifyDataSetChanged();
    }
}
