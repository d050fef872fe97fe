/*
 * Hosts a tabbed screen whose child fragments share one container: a tip list, a history list, a
 * message screen and a web report view. The header bars and showSubFragment both go through
 * selectLinear, which marks the active bar, records tabShow and calls showGoloFragment.
 * showGoloFragment builds a child on first use and otherwise shows it, after hideFragment hides
 * the others. The host activity must implement onGoloDataListenter, and the fragment registers
 * itself there so counter updates reach mHandler, which rewrites the tip title.
 */
package com.renvenix.x431pro.activity.golo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.framework.utils.NToast;
import com.renvenix.newgolo.model.ChatRoom;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.golo.listenter.OnParentListener;
import com.renvenix.x431pro.activity.golo.listenter.OnSurfaceChangeListenter;
import com.renvenix.x431pro.activity.golo.listenter.onGoloDataListenter;
import com.renvenix.x431pro.activity.golo.tab.HistoryFragment;
import com.renvenix.x431pro.activity.golo.tab.ProMessageFragment;
import com.renvenix.x431pro.activity.golo.tab.WarnTipFragment;
import com.renvenix.x431pro.activity.mine.WebRemoteDiagReportFragment;
import com.renvenix.x431pro.module.golo.model.ReportHistoryInfo;
import com.mibevik.expedition.pro.R;

import java.util.List;

/**
 * fragment合集
 */
@SuppressLint("HandlerLeak")
public class TabSubjectFragment extends BaseFragment implements View.OnClickListener, OnSurfaceChangeListenter,OnParentListener {
    /**
     * Tab indices. The first three match the header bars in selectLinear. REQUST_REPORT has no bar
     * and is reached only from showSubFragment.
     */
    private final int REQUST_TIP = 0;
    private final int REQUST_HISTORY = 1;
    private final int REQUST_PROMSG = 2;
    private final int REQUST_REPORT = 3;

    private WarnTipFragment remindFragment = null;
    private ProMessageFragment messageFragment = null;
    private WebRemoteDiagReportFragment webReportFragment = null;
    private HistoryFragment historyFragment = null;

    /**
     * The fragment's own arguments; the same instance is given to the tip, history and message
     * children, so keys written into it for the message tab are also in it for the others.
     */
    private Bundle bundle = null;
    private onGoloDataListenter dataCallback = null;
    /**
     * Index of the visible tab, read from "tabshow" and reused by onConfigurationChanged to
     * rebuild the same tab.
     */
    private int tabShow = 0;
    /**
     * Set by showSubFragment only for a message-tab request with from equal to 0; cleared once the
     * message tab has been shown.
     */
    private boolean isLaunchRemote = false;
    
    private LinearLayout linearTip,linearRemote,linearMessage;
    private TextView tvTip;
    
    private String chatName;
    
    /**
     * Kept for the children through setHistortList and getHistoryList; null until something sets
     * it.
     */
    private List<com.renvenix.x431pro.module.golo.model.ReportHistoryInfo> list = null;
    
    /**
     * Must be set before the report tab is selected, and is kept only while the report tab stays
     * selected.
     */
    private String reportUrl = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // An activity that does not implement the interface fails this cast, which is rethrown
            // as a ClassCastException naming the activity.
            dataCallback = (onGoloDataListenter) activity;
        } catch (Exception e) {
            throw new ClassCastException(activity.toString() + " must implement onGoloDataListenter");
        }
    }

    private onGoloDataListenter getCallBack() {
        return dataCallback;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bundle = this.getArguments();
        if (bundle != null) {
            // getInt yields 0, the tip tab, when "tabshow" is absent.
            tabShow = bundle.getInt("tabshow");
            ChatRoom chatRoom = (ChatRoom) bundle.get("chatroom");
            chatName = chatRoom.getName();
        }
        initView();
        if(!TextUtils.isEmpty(chatName)){
        	this.setTitle(chatName);
        }
        // initView must run first because selectLinear uses the header bars it looks up.
        selectLinear(tabShow);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on each resume because onDestroyView clears the registration.
        getCallBack().setOnSurfaceChangeListenter(this);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.person_bind_fragment, container, false);
    }

    private void initView() {
        // Views are looked up through the activity, so they must already be in its hierarchy,
        // which holds once onActivityCreated runs.
        tvTip = (TextView)getActivity().findViewById(R.id.golo_title_tip);
        linearTip = (LinearLayout)getActivity().findViewById(R.id.linear_tip);
        linearRemote = (LinearLayout)getActivity().findViewById(R.id.linear_remote);
        linearMessage = (LinearLayout)getActivity().findViewById(R.id.linear_message);
        linearTip.setOnClickListener(this);
        linearRemote.setOnClickListener(this);
        linearMessage.setOnClickListener(this);
        getCallBack().setOnSurfaceChangeListenter(this);
    }

    public void showGoloFragment(int select) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction, select);
        switch (select) {
        case REQUST_TIP:
            if (remindFragment == null) {
                remindFragment = new WarnTipFragment();
                remindFragment.setArguments(bundle);
                transaction.add(R.id.golo_fragment_container, remindFragment);
            } else {
                transaction.show(remindFragment);
            }
            tabShow = REQUST_TIP;
            break;
        case REQUST_HISTORY:
            if (historyFragment == null) {
                historyFragment = new HistoryFragment();
                historyFragment.setArguments(bundle);
                transaction.add(R.id.golo_fragment_container, historyFragment);
            } else {
                transaction.show(historyFragment);
            }
            break;
        case REQUST_PROMSG:
            if (messageFragment == null) {
                messageFragment = new ProMessageFragment();
                // A new message fragment receives the pending launch flag as "LaunchRemote" in its
                // arguments, while an existing one is told directly through launchRemoteDiag.
                bundle.putBoolean("isRemote", false);
                bundle.putBoolean("LaunchRemote", isLaunchRemote);
                messageFragment.setArguments(bundle);
                transaction.add(R.id.golo_fragment_container, messageFragment);
                isLaunchRemote = false;
            } else {
                transaction.show(messageFragment);
                if (isLaunchRemote) {
                    messageFragment.launchRemoteDiag();
                    isLaunchRemote = false;
                }
            }
            break;
        case REQUST_REPORT:
            if (webReportFragment != null) {
                transaction.remove(webReportFragment);
                webReportFragment = null;
            }
            webReportFragment = new WebRemoteDiagReportFragment();
            // This local bundle shadows the field, so the report fragment receives only "urlkey"
            // and none of the chat-room arguments.
            Bundle bundle = new Bundle();
            bundle.putString("urlkey", reportUrl);
            webReportFragment.setBundle(bundle);
            transaction.add(R.id.golo_fragment_container, webReportFragment);
            break;
        }
        transaction.commit();
    }

    /**
     * The report fragment is removed, not hidden, and reportUrl is cleared unless the report tab is
     * selected again. Leaving the report tab
     * discards it, and reopening it needs a new URL through showSubFragment.
     */
    private void hideFragment(FragmentTransaction transaction, int select) {
        if (remindFragment != null) {
            transaction.hide(remindFragment);
        }
        if (historyFragment != null) {
            transaction.hide(historyFragment);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (webReportFragment != null) {
            transaction.remove(webReportFragment);
            webReportFragment = null;
            if (select != REQUST_REPORT) {
                reportUrl = null;
            }
        }
    }
    
    /**
     * Only indices 0 to 2 mark a bar; for REQUST_REPORT all three bars end up inactive while
     * tabShow still becomes 3.
     */
    private void selectLinear(int index){
    	linearTip.setActivated(index == REQUST_TIP);
    	linearRemote.setActivated(index == REQUST_HISTORY);
    	linearMessage.setActivated(index == REQUST_PROMSG);
    	tabShow = index;
    	showGoloFragment(tabShow);
    }

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.linear_tip:
			selectLinear(REQUST_TIP);
			break;
		case R.id.linear_remote:
			selectLinear(REQUST_HISTORY);
			break;
		case R.id.linear_message:
			selectLinear(REQUST_PROMSG);
			break;
		default:
			break;
		}
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters before the children go, so no further counter updates are forwarded here.
        getCallBack().setOnSurfaceChangeListenter(null);
        removeAllFragment();
    }

    @Override
    public String getSurfaceType() {
        return TabSubjectFragment.class.getName();
    }

    @Override
    public void updateSurfaceChangeHandler(Message msg) {
        // mHandler is bound to the looper of the thread that built the fragment, so the title
        // update runs there.
        mHandler.sendMessage(msg);
    }

    @Override
    public void updateAllTitle(int allnum) {
    }

    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            // Messages can arrive after the fragment is detached, when getString and the views
            // cannot be used, so they are dropped.
            if (!isAdded())
                return;
            switch (msg.what) {
            // arg1 is the tip count and arg2 the total: arg1 3 with arg2 10 gives the tip text
            // followed by "(3/10)", while any arg2 of 0 or less shows "(0/0)" whatever arg1 is.
            case 0:
            	int tipcount = msg.arg1;
            	int allcount = msg.arg2;
            	if(allcount > 0){
            		tvTip.setText(getString(R.string.tip_txt)+"("+tipcount+"/"+allcount+")");
            	}else{
            		tvTip.setText(getString(R.string.tip_txt)+"(0/0)");
            	}
                break;
            default:
                super.handleMessage(msg);
                break;
            }
        }

    };

    private void removeAllFragment() {
        try {
            // Nothing is removed while the activity is finishing; a null activity or manager
            // raises the NullPointerException caught below.
            if (getActivity().isFinishing()) {
                Log.e("Sanda", "Activity is Finishing!");
            } else {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Only the three tab children are removed here; the report fragment is handled by
                // hideFragment.
                if (remindFragment != null) {
                    transaction.remove(remindFragment);
                    remindFragment = null;
                }
                if (historyFragment != null) {
                    transaction.remove(historyFragment);
                    historyFragment = null;
                }
                if (messageFragment != null) {
                    transaction.remove(messageFragment);
                    messageFragment = null;
                }
                transaction.commit();
            }
        } catch (NullPointerException e) {
            Log.e("Sanda", "removeAllFragment Error:" + e.toString());
        }
    }
    
    @Override
    public void requestCodeWithLock(int requestCode) {
    }

    @Override
	public void showSubFragment(int requestCode,int from, Object data) {
		
    	if(requestCode != -100){
    		// Only a message-tab request coming from 0 asks for remote diagnosis; every other
    		// request clears the flag.
    		isLaunchRemote = requestCode==REQUST_PROMSG? from == 0 : false;
            if (requestCode == REQUST_REPORT) {
            	reportUrl = (String) data;
                // An empty or missing URL shows a failure toast and leaves the current tab as it
                // was.
                if (TextUtils.isEmpty(reportUrl)) {
                    NToast.shortToast(getActivity(), R.string.get_data_fail);
                    return;
                } else {
                	selectLinear(requestCode);
                }
            }else{
            	selectLinear(requestCode);
            }
    	}
	}

    @Override
    public void setHistortList(List<ReportHistoryInfo> infoList) {
        list = infoList;
    }

    @Override
    public List<ReportHistoryInfo> getHistoryList() {
        return list;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // With the children removed and their fields cleared, selectLinear creates the current tab
        // again; on the report tab reportUrl is kept, so the report is rebuilt too.
        removeAllFragment();
        selectLinear(tabShow);
    }
}
