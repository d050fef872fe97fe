/*
 * Abstract base for fragments that show live data streams inside a diagnosis container. On attach
 * it casts the host to DiagnoseContainer, leaving it null if the cast fails. It marks the session
 * finished when the diagnose status is 0 or demo mode is on. On activity creation it joins the
 * shared DataStreamManager presenter and keeps it, and onDestroyView drops both links. Subclasses
 * push status, progress and logs through final helpers, which do nothing without a presenter or
 * container.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseContainer;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamCallback;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamManager;
import com.renvenix.x431pro.activity.diagnose.datastream.DataStreamPresenter;

import java.util.List;

public abstract class BaseDataStreamShowingFragment extends BaseFragment implements DataStreamCallback {
    public static int STATE_IDLE = 0;
    public static int STATE_ACTIVE = 1;
    /**
     * A process-wide flag shared by all instances, read and written only while holding
     * runningLock.
     */
    private static Boolean running = false;
    private static final Object runningLock = new Object();
    public boolean combinedGraphNoSelect = false;
    public String tag = "";
    protected boolean finished = false;
    protected DiagnoseContainer diagnoseActivity = null;
    protected DataStreamPresenter dataStreamListener;

    public static boolean isRunning() {
        synchronized (runningLock) {
            return running.booleanValue();
        }
    }

    public static void setRunning(boolean running) {
        synchronized (runningLock) {
            BaseDataStreamShowingFragment.running = running;
        }
    }

    @Override
    public boolean getFragmentNeedSetRightTitleClickInterface() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is kept even when null, so the notify helpers become no-ops.
        if (DataStreamManager.presenter != null) {
            DataStreamManager.presenter.addCallback(this);
        }
        this.dataStreamListener = DataStreamManager.presenter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.diagnoseActivity = (DiagnoseContainer) activity;
            // The status is read once at attach; with finished true, reportLog sends nothing.
            this.finished = this.diagnoseActivity.getDiagnoseInfo().getDiagnoseStatue() == 0 || MainActivity.isDemoMode();
        } catch (ClassCastException e) {
            this.diagnoseActivity = null;
        }
        // Missing preference reads as false.
        this.combinedGraphNoSelect = PreferenceHelper.getInstance(getActivity()).getBoolean("is_combined_grap_no_select", false);
    }

    @Override
    public void onDataStreamUpdate(List<BasicDataStreamBean> list) {
    }

    protected final void notifyStatus(int status) {
        if (this.dataStreamListener != null) {
            this.dataStreamListener.updateStatus(status);
        }
    }

    protected final void notifyProgress(int ratio, int total) {
        if (this.dataStreamListener != null) {
            // The second argument is ratio plus total, e.g. ratio 3 and total 7 give
            // updateProgress(3, 10).
            this.dataStreamListener.updateProgress(ratio, total + ratio);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before removal, so notify calls after the view is destroyed do nothing.
        this.dataStreamListener = null;
        if (DataStreamManager.presenter != null) {
            DataStreamManager.presenter.removeCallback(this);
        }
        super.onDestroyView();
    }

    protected final void reportLog(String log, String data) {
        // Logs go out only while the session is unfinished and the host is a DiagnoseContainer.
        if (!this.finished && this.diagnoseActivity != null) {
            this.diagnoseActivity.sendDataStreamLog("100", "90", log, data);
        }
    }

}
