/*
 * Shows a diagnosis report screen and picks its fragment from the intent extras: a comparison
 * selector, a URL page, a report built from system-status JSON, an emission check result, or the
 * default report fragment. Fragments register through the host interfaces so that key presses and
 * activity results reach them. The static reportListener passed to start receives a data packet
 * when back is pressed on an ADAS result. A broadcast with the action clos_report_show finishes
 * the screen; the receiver is registered in onCreate and removed in onDestroy.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.ActivityCallbackHost;
import com.renvenix.x431pro.activity.diagnose.DiagnoseDataSender;
import com.renvenix.x431pro.activity.diagnose.ReportShowFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.EmissionCheckResultFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeCompareSelectFragment;
import com.renvenix.x431pro.activity.golo.callback.ActivityResultCallback;
import com.renvenix.x431pro.activity.golo.callback.GoloActivityHost;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.date.SettingKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity of show report
 */
public class ReportShowActivity extends BaseActivity implements ActivityCallbackHost, GoloActivityHost, ReportShowFragment.ReportHost {
	
	/**
	 * Fragment added in onCreate; it stays null in the common_url and fromSampleDS branches.
	 */
	private BaseFragment fragment;
	/**
	 * Static, so it outlives each activity instance and is replaced by every start call.
	 */
	public static DiagnoseDataSender reportListener;
    /**活动事件监听器*/
    private ActivityCallbackHost.ActivityCallback fragmentKeyListener = null;
    /**
     * Receives forwarded activity results; setActivityCallback and setResultCallback both write
     * it, so the last registration wins.
     */
    private ActivityResultCallback webFragmentListener = null;
	private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
    
	public static void  start(Activity activity, Bundle b,DiagnoseDataSender listener){
		Intent intent = new Intent(activity, ReportShowActivity.class);
		intent.putExtras(b);
		activity.startActivity(intent);
		// startActivity only queues the launch, so the listener is in place before the new
		// activity handles any key.
		reportListener = listener;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_remotediag);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// On Android 13 and later the receiver is registered as not exported, so only
			// broadcasts from this app reach it.
			registerReceiver(closeReceiver, new IntentFilter("clos_report_show"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(closeReceiver, new IntentFilter("clos_report_show"));
		}
		if (AppUtils.isSessionIconEnabled()) {
			hideNewSessionIcons();
		}
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// Extras are checked in a fixed order and the first matching key wins; a bundle with
			// both compare_flag and systemJson shows the comparison selector.
			if (b.containsKey("compare_flag")) {
				//比较报告
				fragment = new SystemStatusCodeCompareSelectFragment();
				fragment.setBundle(b);
				getFragmentManager().beginTransaction().add(R.id.layout_fragment_contanier, fragment, "ReportShow").commit();
			}else if(b.containsKey("common_url")){
				//显示Url
				b.putString("urlkey", b.getString("common_url"));
				// The fragment class is named by the fragmentName extra, and the URL is copied
				// under urlkey before the switch.
				replaceFragment(b.getString("fragmentName"), b, false);
				hideHeadLayout();
			}else if (b.containsKey("systemJson")) {
				//存在此字段说明为诊断报告
				 ArrayList<BasicSystemStatusBean> list = parseSystemStatus(b.getString("systemJson"));
				 // The parsed systems and the flags below are the arguments ReportShowFragment
				 // reads; the date is today's date in the report format.
				 b.putSerializable("SystemStatus", list);
				 b.putBoolean("CommonFaultCode", true);
				 b.putString("Flag", "SystemStatus");
				 b.putString("fileName", "");
				 b.putBoolean("isWebTechReport", true);
				 b.putString("date", DateUtils.getCurrentDate(SettingKeys.REPORT_DATE_FORMAT));
				 fragment = new ReportShowFragment();
				 fragment.setArguments(b);
				 getFragmentManager().beginTransaction().add(R.id.layout_fragment_contanier, fragment, "ReportShow").commit();
			}else if (b.containsKey("fromSampleDS")) {
				//不做处理
			}else if(b.containsKey("CheckDataForEP")){
				//排放检测
				fragment = new EmissionCheckResultFragment();
				fragment.setArguments(b);
				getFragmentManager().beginTransaction().add(R.id.layout_fragment_contanier, fragment, "ReportShow").commit();
			} else {
				fragment = new ReportShowFragment();
				fragment.setArguments(b);
				getFragmentManager().beginTransaction().add(R.id.layout_fragment_contanier, fragment, "ReportShow").commit();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the registration in onCreate.
		unregisterReceiver(closeReceiver);
		if (AppUtils.isSessionIconEnabled()) {
			showNewSessionIcons();
		}
	}
	
    /**
     * Expects an array such as
     * [{"system":..,"dtcs":[{"id":..,"code":..,"fault_description":..,"status":..,"help":..}]}] in
     * which every key is required. Bad JSON or a missing key throws JSONException, which stops
     * parsing and returns the systems finished so far: if the second system lacks "dtcs", the
     * result holds one bean.
     */
    private static ArrayList<BasicSystemStatusBean> parseSystemStatus(String json) {
		ArrayList<BasicSystemStatusBean> returnlist = new ArrayList<BasicSystemStatusBean>();
		try {
			JSONArray jsnarry = new JSONArray(json);
			for (int i = 0; i < jsnarry.length(); i++) {
				JSONObject obj = jsnarry.getJSONObject(i);
				BasicSystemStatusBean sbean = new BasicSystemStatusBean();
				sbean.setSystemName(obj.getString("system"));
				JSONArray childarray = obj.getJSONArray("dtcs");
				ArrayList<BasicFaultCodeBean> list = new  ArrayList<BasicFaultCodeBean>();
				for (int j = 0; j < childarray.length(); j++) {
					JSONObject cobject = childarray.getJSONObject(j);
					BasicFaultCodeBean code = new BasicFaultCodeBean();
					code.setId(cobject.getString("id"));
					code.setTitle(cobject.getString("code"));
					code.setContext(cobject.getString("fault_description"));
					code.setStatus(cobject.getString("status"));
					code.setHelp(cobject.getString("help"));
					list.add(code);
					// The same list is set again on each pass, so the bean ends up holding all
					// codes; a system with an empty dtcs array never has the list set.
					sbean.setSystemFaultCodeBean(list);
				}
				returnlist.add(sbean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnlist;
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The registered fragment gets the key first; if it consumes the key, nothing below runs.
    	if (fragmentKeyListener != null && fragmentKeyListener.onKeyDown(keyCode, event)){
            return true;
        }
        // ADAS结果页中按返回键时发送数据
        if (reportListener != null && keyCode == KeyEvent.KEYCODE_BACK) {
        	String flag = getIntent().getStringExtra("Flag");
        	if ("ADASResult".equals(flag)) {
        		reportListener.sendData("66", new byte[]{0});
        	}
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void setKeyListener(ActivityCallbackHost.ActivityCallback activityCallback) {
		this.fragmentKeyListener = activityCallback;
	}
	
	@Override
	public void removeCallback(long delay) {
	}

	@Override
	public void setActivityCallback(com.renvenix.x431pro.activity.golo.callback.ActivityCallback activityCallback) {
		this.webFragmentListener = activityCallback;
	}

	@Override
	public void setResultCallback(ActivityResultCallback activityCallback) {
		this.webFragmentListener = activityCallback;
	}

	@Override
	public void navigate(int step) {
		// Finishes whatever step is given.
		finish();
	}

	@Override
	public boolean shouldReturnToMainTab() {
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded results skip super; the default handling runs only when no listener is
		// registered.
		if (webFragmentListener != null) {
			webFragmentListener.onActivityResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
}
