/*
 * Shows the downloaded vehicle software packages for the reset function as an icon grid on a
 * single-page pager, and acts on taps and long presses in that grid. loadCarSerial copies the car
 * serial from preferences and starts ResetLoadRunnable on a new thread. It runs on resume, when
 * the fragment becomes visible, and on event 146 from CarMenuLogic, which also ends the
 * loading-dialog wait. The SELECT_MODEL argument decides where a tapped package goes: back to a
 * waiting diagnose session, to the cloud software manager, or to version selection. A long press
 * opens a delete confirmation, which covers the child packages when a package is a merge parent.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.diagnose.DiagnoseSession;
import com.renvenix.golo3.event.EventListener;
import com.renvenix.golo3.event.SingletonFactory;
import com.renvenix.golo3.logic.CarMenuLogic;
import com.renvenix.socket.SocketConfig;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.CarIconGridAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.PageViewAdapter;
import com.renvenix.x431pro.activity.diagnose.view.DiagnoseViewManager;
import com.renvenix.x431pro.activity.golo.others.NetTimeUtils;
import com.renvenix.x431pro.module.cloud.manager.CloudSoftManager;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.LibInfo;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.stats.PageTracker;
import com.renvenix.x431pro.utils.data.SoftDataManager;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系图标（复位）
 */
public class CarIconFragmentForReset extends BaseFragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, EventListener {
    /**
     * The first and only pager page, cast to GridView in onActivityCreated; the grid must exist
     * before updateGridColumns runs from onResume.
     */
    private GridView iconGrid;
    private ArrayList<View> pageViews;
    ViewPager viewPager;
    CarIconGridAdapter iconAdapter;
    PageViewAdapter pagerAdapter;
    List<SoftPackage> carList;
    /**
     * Read from the "carSerialNo" preference in loadCarSerial; only the cloud-select tap path uses
     * it, to look up library info.
     */
    String serialNo;
    /**
     * SELECT_MODEL 1 sets this flag and 2 sets cloudSelect; any other value, or no argument,
     * leaves both false, giving the normal version-selection flow.
     */
    private boolean pickForResult = false;
    private boolean cloudSelect = false;// 标识是否为云诊断选择
    private int selectModel=0;
    
    /**
     * Assigned in onActivityCreated; the long-press handler uses it to resolve merge parent and
     * child packages by serial and id.
     */
    SoftDataManager softDataManager;

    void loadCarSerial() {
        // setUserVisibleHint can call this before the fragment is attached, so a missing activity
        // or context ends the call without loading.
        if (getActivity()==null || mContext==null) return;
        if (GDApplication.isMatcoVersion()) {
            return;
        } else if (getActivity() instanceof DiagnoseActivity && (NetTimeUtils.isTaskRunning(10000) || NetTimeUtils.isTaskRunning(600017))) {
            LoadingDialog.showLoadingRes(mContext, R.string.caricon_loading);
            return;
        } else {
            // The serial is copied under the "serialNo" key and the heavy-duty area flag is
            // cleared before the load starts.
            serialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo");
            PreferenceHelper.getInstance(mContext).put("is_select_heavyduty_area", false);
            Logger.debug("XEE", "reset put(Constants.serialNo:" + serialNo);
            PreferenceHelper.getInstance(getActivity()).put("serialNo", serialNo);
        }
        // Loading runs off the UI thread. The Matco branch returns earlier, so it never starts
        // this runnable.
        new Thread(new ResetLoadRunnable(this)).start();
    }

    /**
     * 部分版本隐藏TPMS重新学习
     */
    static void removeTpmsRelearn(List list) {
        // Runs backwards so that removing by index never skips an element: for [A, TPMSRELEARN,
        // TPMSRELEARN], i=2 and i=1 are both removed and A stays. Every element must be a
        // SoftPackage, because each one is cast.
        if (GDApplication.hidesTpmsRelearn() || AppUtils.isMatcoLayout() || GDApplication.excludesTpmsRelearn()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if ("TPMSRELEARN".equals(((SoftPackage) list.get(i)).softPackageId)) {
                    list.remove(i);
                }
            }
        }
    }

    /**
     * 根据屏幕方向更新车系列表列数
     */
    private void updateGridColumns() {
        // Any orientation other than portrait or landscape leaves the column counts as they were,
        // but the adapters are still refreshed.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            // getDimension returns a float, and the cast truncates it to a whole column count.
            iconGrid.setNumColumns((int) mContext.getResources().getDimension(R.dimen.caricon_count));
            iconAdapter.setColumnCount((int) mContext.getResources().getDimension(R.dimen.caricon_count));
            // Narrow screens override the dimension value with 3 columns.
            if (AppUtils.isNarrowScreen(mContext)) {
                iconGrid.setNumColumns(3);
                iconAdapter.setColumnCount(3);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            if (GDApplication.isMatcoVersion()) {
                // Matco builds take the landscape column count from the "matco_icon_size"
                // preference, which defaults to 6.
                int col = PreferenceHelper.getInstance(mContext).getInt("matco_icon_size", 6);
                iconGrid.setNumColumns(col);
                iconAdapter.setColumnCount(col);
            } else {
                // With fixed icon columns the adapter keeps its own column count, but the grid
                // itself still shows 5 columns.
                if (!GDApplication.isFixedIconColumns()) {
                    iconAdapter.setColumnCount(5);
                }
                iconGrid.setNumColumns(5);
            }
        }
        iconAdapter.notifyDataSetChanged();
        pagerAdapter.notifyDataSetChanged();
        // Setting the adapter again makes the pager rebuild its page with the new column layout.
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public final void onEvent(Object source, int watch, Object... args) {
        // Only watch 146 is handled. The listener is registered in onCreateFragmentView only for a
        // DiagnoseActivity host, the same host for which loadCarSerial waits.
        switch (watch) {
            case 146:
                LoadingDialog.dismissLoading(mContext);
                loadCarSerial();
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An exception here is only printed, which leaves the adapters and grid unset.
        try {
            setTitle(R.string.diagnose_reset_title);
            LayoutInflater g = getActivity().getLayoutInflater();// 通过view.xml加载器
            pageViews = new ArrayList<View>();
            // The inflated root must be a GridView, because it is cast to one below.
            pageViews.add(g.inflate(R.layout.item_grid_diagnose_viewpage,
                    null));
            pagerAdapter = new PageViewAdapter(pageViews);
            viewPager.setAdapter(pagerAdapter);
            int resource = AppUtils.isMatcoLayout() ? R.layout.diagnose_caricon_item_matco
                    : R.layout.diagnose_caricon_item_glide;
            iconAdapter = new CarIconGridAdapter(mContext, this, resource);

            iconGrid = (GridView) pageViews.get(0);
            iconGrid.setAdapter(iconAdapter);
            iconGrid.setOnItemClickListener(this);
            iconGrid.setOnItemLongClickListener(this);
            softDataManager=SoftDataManager.getInstance(mContext);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Non-Matco builds attach the diagnose view manager to the host activity.
        if (!GDApplication.isMatcoVersion()) {
            DiagnoseViewManager.getInstance().attach(getActivity(), false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        updateGridColumns();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        Bundle b = getArguments();
        // Arguments are read here, before any tap can happen, so the tap mode is fixed for the
        // fragment's lifetime.
        if (b!=null && b.containsKey("SELECT_MODEL")) {
            selectModel=b.getInt("SELECT_MODEL");
            switch (selectModel) {
                case 1:
                    pickForResult = true;
                    break;
                      
                case 2:
                    cloudSelect=true;
                    break;
            }
        }
        if (getActivity() instanceof DiagnoseActivity) {
            // Removed in onDestroy under the same host check, so each registration is paired with
            // a removal.
            SingletonFactory.getInstance(CarMenuLogic.class).addListener(this, new int[] {146});
        }
        View contanier = inflater.inflate(GDApplication.isMatcoVersion() ? R.layout.diagnose_fragment_matco : R.layout.diagnose_fragment,
                container, false);
      
        // Assigned here because onActivityCreated, which runs after view creation, installs the
        // pager adapter on it.
        viewPager = (MyViewPager) contanier.findViewById(R.id.viewPager);

        return contanier;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() instanceof DiagnoseActivity) {
            SingletonFactory.getInstance(CarMenuLogic.class).removeListener(this);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a loading dialog that loadCarSerial may have left open.
        LoadingDialog.dismissLoading(mContext);
    }

    @SuppressWarnings("deprecation")
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    	// Factory mode ignores the pick and cloud modes. Only downloaded "demo" or "eobd2"
    	// packages (case-insensitive) go on to version selection, and their bundle carries no
    	// serialNum.
    	if(AppConfig.isFactoryMode){
    		SoftPackage temp = (SoftPackage) parent.getItemAtPosition(position);
            if (temp.isDownloaded) {//点击自由诊断下载的软件包
            	if(!temp.softPackageId.equalsIgnoreCase("demo")&&!temp.softPackageId.equalsIgnoreCase("eobd2")){
            		ToastUtils.showLong(getActivity(),getResources().getString(R.string.factory_restrict));
            		return;
            	}
            	Bundle data = new Bundle();
				data.putString("versionlist", temp.versionList);
				data.putString("carname", temp.carName);
				data.putString("carname_zh", temp.getNameZh(mContext));
				data.putString("softpackageid", temp.softPackageId);
				data.putString("areaId", temp.areaId);
				if (!GDApplication.isMatcoVersion()) {
					SelectSoftVersionFragment selectsoftfragment = new SelectSoftVersionFragment();
					selectsoftfragment.setArguments(data);
					// commitAllowingStateLoss lets the replacement go through even after the
					// activity has saved its state, at the risk of losing it on restore.
					getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, selectsoftfragment).commitAllowingStateLoss();
				} else {
					DiagnoseManager.getInstance().setSelectVersionBundle(data);
					AppUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", data));
				}
        	} else {
                ToastUtils.showShort(getActivity(), temp.carName + mContext.getString(R.string.software_not_download));
            }
    	}
    	else{
    	    // Normal mode: the bundle also carries the package's own serial number.
    	    SoftPackage temp = (SoftPackage) parent.getItemAtPosition(position);
            if (temp.isDownloaded) {//点击自由诊断下载的软件包
                Bundle data = new Bundle();
                data.putString("versionlist", temp.versionList);
                data.putString("carname", temp.carName);
                data.putString("carname_zh", temp.getNameZh(mContext));
                data.putString("softpackageid", temp.softPackageId);
                data.putString("serialNum", temp.serialNo);
                data.putString("areaId", temp.areaId);
                // Pick mode hands the bundle to the diagnose session, notifies it, marks a return
                // from connect, and closes the host activity.
                if (pickForResult) {
                	DiagnoseSession.getInstance().softwareBundle = data;
                    DiagnoseSession.getInstance().notifySoftwareSelected();
                    DiagnoseSession.getInstance().setReturnFromConnect(true);//设置连接诊断模式返回
                    getActivity().finish();
    	        } else if (cloudSelect) {
                	// The lookup uses the preference serial, not the package's serial. When no
                	// library info is found, SocketConfig.libPath keeps its previous value.
                	LibInfo lib = SoftDataManager.getInstance(mContext).getLibInfo(serialNo, temp.softPackageId);
    			    if(lib!=null) {
                        SocketConfig.libPath = StoragePaths.resolveLibPath(lib.getLib_path());
    			    }
                    CloudSoftManager.getInstance().setSelectedSoftware(data);
                    getActivity().finish();
                } else {
    	        	// Non-Matco builds swap in the version fragment inside this activity; Matco
    	        	// builds store the bundle and open DiagnoseActivity with it as an extra.
    	        	if (!GDApplication.isMatcoVersion()) {
    	        		SelectSoftVersionFragment selectsoftfragment = new SelectSoftVersionFragment();
    	        		selectsoftfragment.setArguments(data);
    	                getFragmentManager().beginTransaction().replace(R.id.layout_fragment_contanier, selectsoftfragment).commitAllowingStateLoss();
    	        	} else {
    	        		DiagnoseManager.getInstance().setSelectVersionBundle(data);
    	        		AppUtils.startActivity(getActivity(), DiagnoseActivity.class, new Intent().putExtra("select_version", data));
    	        	}
                }
            } else {
                // Packages that are not downloaded only get a toast naming the car.
                ToastUtils.showShort(getActivity(),temp.carName + mContext.getString(R.string.software_not_download));
            }
    	}
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        SoftPackage temp = (SoftPackage) parent.getItemAtPosition(position);
        // A merge child only gets an information dialog naming its parent; no delete task is
        // created for it.
        if(AppUtils.isMergeChild(temp.softPackageId, temp.mergeInfo)){//长按的是子版本
        	String mSoftPackageId = AppUtils.getMergeParentId(temp.serialNo,temp.mergeInfo);
        	SoftPackage softPackage = softDataManager.getSoftPackage(temp.serialNo, mSoftPackageId);
        	String softPackageName = softPackage.carName;
        	// Under a Chinese locale the localized name replaces the car name in the message.
        	if(LocaleUtils.getLanguage().equalsIgnoreCase("zh")){
        		softPackageName = softPackage.getNameZh(mContext);
        	}
        	String message = String.format(getString(R.string.delete_merge_child_tip), softPackageName);
        	ConfirmDialog confirmDialog = new ConfirmDialog(mContext);
        	confirmDialog.show(mContext.getResources().getString(R.string.dialog_title_default), (CharSequence) message);
        } else {
        	List<String> childList = AppUtils.getMergeChildIds(temp.mergeInfo,temp.softPackageId);
        	// Child names are joined with "、" and end with "。". For children B and C the text is
        	// "B、C。", and it is placed between the two parent-tip strings.
        	if(!childList.isEmpty()){//如果有子版本
        		StringBuffer contentBuffer = new StringBuffer();
        		for(int i=0;i<childList.size();i++){
        			SoftPackage softPackage = softDataManager.getSoftPackage(temp.serialNo, childList.get(i));
        			String softPackageNameTmp = softPackage.carName;
        			if(LocaleUtils.getLanguage().equalsIgnoreCase("zh")){
        				softPackageNameTmp = softPackage.getNameZh(mContext);
                    }
        			if(i!=(childList.size()-1)){
        				contentBuffer.append(softPackageNameTmp);
        				contentBuffer.append("、");
        			} else {
        				contentBuffer.append(softPackageNameTmp);
        				contentBuffer.append("。");
    				}
        		}
        		String softPackageName = temp.carName;
            	if(LocaleUtils.getLanguage().equalsIgnoreCase("zh")){
            		softPackageName = temp.getNameZh(mContext);
                }
            	String content = String.format(getString(R.string.delete_merge_parent_tip1), softPackageName) + contentBuffer.toString();
            	content = content + String.format(getString(R.string.delete_merge_parent_tip2),softPackageName,softPackageName);
            	// DeleteAllTask receives both the child ids and the parent package, and it shows
            	// the confirmation itself.
            	DeleteAllTask deleteAllTask = new DeleteAllTask(this,childList,temp);
            	deleteAllTask.showConfirmDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), content);
            	
        	} else {
        		String softPackageName = temp.carName;
            	if(LocaleUtils.getLanguage().equalsIgnoreCase("zh")){
                    // Only this path trims the Chinese name.
                    softPackageName=temp.getNameZh(mContext).trim();
                }
            	String content = String.format(getString(R.string.dialog_content_delthissoftfile), softPackageName);
            	DeleteItemTask deleteItemTask = new DeleteItemTask(this, temp);
            	deleteItemTask.showConfirmDialog(mContext, mContext.getResources().getString(R.string.dialog_title_default), content);
        	}
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matco layouts without a parent activity skip both the page tracking and disabling
        // multitasking. onResume skips tracking under the same condition but always enables
        // multitasking.
        if (AppUtils.isMatcoLayout() && getActivity().getParent() == null) {
            return;
        }
        PageTracker.trackPageEnd(getActivity(), "CarIconFragmentForReset");
        setEnableMultitasking(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AppUtils.isMatcoLayout() || getActivity().getParent() != null) {
            PageTracker.onPageStart(getActivity(), "CarIconFragmentForReset");
        }
        setEnableMultitasking(true);
        resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
        // Each resume reloads the package list and recomputes the columns.
        loadCarSerial();
        updateGridColumns();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    // The touch listener is set on the root view before the superclass handles view creation.
    view.setOnTouchListener(new RootTouchListener(this));
    super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible also reloads, so a load can start both here and in onResume; the null
        // guard in loadCarSerial covers calls made before attach.
        if (isVisibleToUser) {
            loadCarSerial();
        }
    }
    
    
	/**
	 * Created with the fragment object itself and given this fragment as its argument.
	 */
	Handler handler = new ResetMessageHandler(this);
}
