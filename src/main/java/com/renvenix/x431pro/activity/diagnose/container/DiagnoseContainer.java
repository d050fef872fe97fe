/*
 * Declares the services a diagnosis host offers to the pages it shows: report, configuration and
 * current software data, adding fragments as tabs or plain pages, sending an event code with a raw
 * byte payload, binding a WebView to a url, messages, dialogs and progress, saving records, data
 * streams and fault-code lists, and registering listeners for dialogs, tabs, pages, state and
 * touch. Only method signatures are given, so all behaviour beyond them belongs to the
 * implementing class.
 */
package com.renvenix.x431pro.activity.diagnose.container;

import android.app.Fragment;
import android.webkit.WebView;

import com.renvenix.config.DiagnoseConfig;
import com.renvenix.x431pro.activity.diagnose.callback.StateListener;
import com.renvenix.x431pro.activity.diagnose.listenter.TabListener;
import com.renvenix.x431pro.module.diagreport.CarSoftInfo;
import com.renvenix.x431pro.module.diagreport.bean.DiagReport;

import java.util.ArrayList;

public interface DiagnoseContainer {
    DiagReport getDiagnoseData();
    DiagnoseConfig getDiagnoseConfig();
    void addFragment(Fragment fragment, String title, boolean isTab);
    void sendCommand(int evt, byte[] content);
    int bindWebView(String url, WebView webView);
    CarSoftInfo getCurrentInfo();
    void showMessage(String title, String msg);
    void showDialog(String title, String msg, int type);
    /**
     * Progress is given as a current count out of a maximum count.
     */
    void showProgressDialog(String title, String msg, int currentCount, int maxCount);
    void saveRecord(String mTitle, String EXTRA_RESULT, String clickType, String menuPath);
    void updateItem(String path, String key);
    void setMode(int mode);
    void setDialogListener(DiagnoseFragmentListener listener);
    void setTabListener(TabListener openPage);
    void setDiagnoseInfo(DiagReport sysMessage);
    void setPageListener(PageListener pageListener);
    void setStateListener(StateListener mListener);
    void clearState();
    void setLoading(boolean loading);
    void saveData(String sys,byte[] datastream);
    void setDtcList(String sn, ArrayList<String> dtcList);
    void setTouchListener(DataListener listener);
    void finishSession();
}
