/*
 * Shows three report lists in one pull-to-refresh list, switched by a radio group: local report
 * files (.txt, .jpg, .pdf) and playback files ending in "x431", both scanned from the images path,
 * and remote reports fetched page by page under request code 30001. The local lists are rescanned
 * in onActivityCreated and onResume, and each scan is followed by initViews, which rebinds the
 * views, picks the adapter for mReportType and writes the item counts into the tab labels. The
 * more button, a check of the remote tab and pull-to-refresh all call request(30001);
 * doInBackground queries the current page; onSuccess keeps type-1 items and either replaces or
 * extends the remote list. mReportType is the shared state that decides which list the adapter,
 * item clicks and refresh use.
 */
package com.renvenix.x431pro.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.renvenix.framework.common.PreferencesManager;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.NToast;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.mine.adapter.MyReportAdapter;
import com.renvenix.x431pro.activity.mine.adapter.RemoteReportAdapter;
import com.renvenix.x431pro.activity.mine.replay.DiagnosisPlaybackFragment;
import com.renvenix.x431pro.module.user.dto.ReportFile;
import com.renvenix.x431pro.module.report.action.ReportAction;
import com.renvenix.x431pro.module.report.model.DownLoadReportInfo;
import com.renvenix.x431pro.module.report.model.DownLoadReportResponse;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.widget.button.MequeeRadioButton;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshListView;
import com.mibevik.expedition.pro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MyReportFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnRefreshListener<ListView> {
    protected static final String TAG = "MyReportFragment";

    private PullToRefreshListView lv_myreport; // 我的报告listview
    private RadioGroup radioGroup; // "诊断报告"，"远程诊断"，"诊断回放三个按钮放到radioGroup

    private List<ReportFile> items_diagnosis_report; // 诊断报告数据
    /**
     * Stays null until the first 30001 response is handled, so the tab label shows 0 and checking
     * the remote tab sends a request only while it is still null.
     */
    private ArrayList<DownLoadReportInfo> items_remote_diagnosis_report = null; // 远程诊断报告数据
    private List<ReportFile> items_iagnosis_playback; // 诊断回放列表数据

    /**
     * Kept across onResume, so initViews rebuilds the adapter for the tab that was last chosen.
     */
    private String mReportType = "0"; // 0:本地生成的诊断报告，1：远程诊断报告，2：诊断回放日志

    private MequeeRadioButton tv_diagnosis_report; // 诊断报告
    private MequeeRadioButton tv_remote_diagnosis_report; // 远程诊断报告
    private MequeeRadioButton tv_diagnosis_playback; // 诊断回放

    // data
    private MyReportAdapter adapter;
    private PreferencesManager preferManager;
    /**
     * Read from preferences with a default of "0" each time initViews runs; only the value "1"
     * lets the more button and the remote tab send requests.
     */
    private String login_state;
    private RemoteReportAdapter remoteAdapter;

    private Button btnMore; // 查看更多按钮
    /**
     * The more button increments it before each request, and pull-to-refresh starts again at 1.
     */
    private int page = 1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both local lists must be filled before initViews, which reads their sizes for the tab
        // labels.
        items_diagnosis_report = getFileList(PathUtils.getImagesPath(), "0");
        items_iagnosis_playback = getFileList(PathUtils.getImagesPath(), "2");
        initViews();
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mine_myreport, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescanning here lets files added or removed while the fragment was hidden show up;
        // initViews then rebuilds the adapter and listeners over the new lists.
        items_diagnosis_report = getFileList(PathUtils.getImagesPath(), "0");
        items_iagnosis_playback = getFileList(PathUtils.getImagesPath(), "2");
        initViews();

    }

    /**
     * initialize all views
     *
     */
    private void initViews() {
        setTitle(R.string.mine_myreport_title);
        setLeftImage(mContext.getResources().getDrawable(R.drawable.select_btn_menu_two));
        lv_myreport = (PullToRefreshListView) getActivity().findViewById(R.id.lv_myreport);
        lv_myreport.setOnRefreshListener(this);
        preferManager = PreferencesManager.getInstance(mContext);
        // Login state is refreshed on every initViews call, so logging in elsewhere takes effect
        // on the next resume.
        login_state = preferManager.get("login_state", "0");
        btnMore = (Button) getActivity().findViewById(R.id.btn_more);
        btnMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (login_state != null && login_state.equals("1")) {
                    // The page is raised before the request so doInBackground asks for the next
                    // page; after the first page, page becomes 2 and onSuccess appends instead of
                    // replacing.
                    page++;
                    request(30001);
                } else {
                    NToast.shortToast(mContext, R.string.login_tip);
                }

            }
        });
        // The adapter follows the tab last chosen; the more button is shown only for remote
        // reports, the one paged list.
        if ("0".equals(mReportType)) {
            adapter = new MyReportAdapter(mContext, this, items_diagnosis_report);
            lv_myreport.setAdapter(adapter);
            btnMore.setVisibility(View.GONE);
        } else if ("1".equals(mReportType)) {
            remoteAdapter = new RemoteReportAdapter(mContext, items_remote_diagnosis_report);
            lv_myreport.setAdapter(remoteAdapter);
            btnMore.setVisibility(View.VISIBLE);
        } else if ("2".equals(mReportType)) {
            adapter = new MyReportAdapter(mContext, this, items_iagnosis_playback);
            lv_myreport.setAdapter(adapter);
            btnMore.setVisibility(View.GONE);
        }

        tv_diagnosis_report = (MequeeRadioButton) getActivity().findViewById(R.id.tv_diagnosis_report);
        // Labels carry the list size, for example "(3)" when three matching files were found.
        tv_diagnosis_report.setText(getResources().getString(R.string.mine_tv_diagnosis_report) + "(" + items_diagnosis_report.size() + ")");
        tv_remote_diagnosis_report = (MequeeRadioButton) getActivity().findViewById(R.id.tv_remote_diagnosis_report);
        if (items_remote_diagnosis_report == null) {
            tv_remote_diagnosis_report.setText(getResources().getString(R.string.mine_tv_remote_diagnosis) + "("
                    + 0 + ")");
        } else {
            tv_remote_diagnosis_report.setText(getResources().getString(R.string.mine_tv_remote_diagnosis)
                    + "(" + items_remote_diagnosis_report.size() + ")");
        }
        tv_diagnosis_playback = (MequeeRadioButton) getActivity().findViewById(R.id.tv_diagnosis_playback);
        tv_diagnosis_playback.setText(getResources().getString(R.string.mine_tv_diagnosis_playback) + "("
                + items_iagnosis_playback.size() + ")");
        lv_myreport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Bundle bundle = new Bundle();
                if ("0".equals(mReportType)) {
                    // The click position is reduced by one before indexing, so position 1 opens
                    // the first item; the full path is the images path, a slash and the file name.
                    bundle.putString("report_name", PathUtils.getImagesPath() + "/" + items_diagnosis_report.get(position - 1).getReportName());
                    replaceFragment(ReadReportFragmentNew.class.getName(), bundle);
                } else if ("1".equals(mReportType)) {
                    // Remote items open by URL in a web fragment under the "urlkey" argument, not
                    // by local path.
                    bundle.putString("urlkey", items_remote_diagnosis_report.get(position - 1).getUrl());
                    replaceFragment(WebRemoteDiagReportFragment.class.getName(), bundle);
                } else if ("2".equals(mReportType)) {
                    bundle.putString("report_name", PathUtils.getImagesPath() + "/" + items_iagnosis_playback.get(position - 1).getReportName());
                    replaceFragment(DiagnosisPlaybackFragment.class.getName(), bundle);
                }
            }
        });
        radioGroup = (RadioGroup) getActivity().findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
    }
    /**
     * Lists only the files directly inside filePath and returns an empty list when listFiles gives
     * null, as for a missing directory. Type "0" keeps .txt, .jpg and .pdf names ignoring case,
     * "2" keeps names ending in x431, "1" keeps every file and any other type keeps none. Each
     * entry's time is the file's last-modified time.
     */
    private ArrayList<ReportFile> getFileList(String filePath,
                                                  String reportType) {
        ArrayList<ReportFile> reportList = new ArrayList<ReportFile>();
        File f = new File(filePath);
        File[] files = f.listFiles();
        if (files == null) {
            return reportList;
        }
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            String filename = file.getName();
            // last four characters, or the whole name when it is shorter
            String filetype = filename.length() >= 4
                    ? filename.substring(filename.length() - 4, filename.length()) : filename;
            Calendar cal = Calendar.getInstance();
            long time = file.lastModified();
            cal.setTimeInMillis(time);
            if ("0".equals(reportType)) {
                if (filetype.equalsIgnoreCase(".txt")
                        || filetype.equalsIgnoreCase(".jpg")
                        || filetype.equalsIgnoreCase(".pdf")) {
                    ReportFile mReport = new ReportFile();
                    mReport.setReportName(file.getName());
                    mReport.setReportTime(cal.getTime());
                    reportList.add(mReport);
                }
            } else if ("2".equals(reportType)) {
                // The test has no dot, so "log.x431" and "logx431" both match, ignoring case.
                if (filetype.equalsIgnoreCase("x431")) {
                    ReportFile mReport = new ReportFile();
                    mReport.setReportName(file.getName());
                    mReport.setReportTime(cal.getTime());
                    reportList.add(mReport);
                }
            } else if ("1".equals(reportType)) {
                ReportFile mReport = new ReportFile();
                mReport.setReportName(file.getName());
                mReport.setReportTime(cal.getTime());
                reportList.add(mReport);
            }
        }
        // the list sorted by modification time, newest first
        Collections.sort(reportList, new Comparator<ReportFile>() {

            @Override
            public int compare(ReportFile Report1,
                               ReportFile Report2) {
                return Report2.getReportTime().compareTo(Report1.getReportTime());
            }
        });
        return reportList;
    }



    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case sets mReportType before rebinding, so item clicks and pull-to-refresh act on
        // the newly checked tab.
        switch (checkedId) {
            case R.id.tv_diagnosis_report: // 诊断报告
                mReportType = "0";
                adapter = new MyReportAdapter(mContext, this, items_diagnosis_report);
                lv_myreport.setAdapter(adapter);
                btnMore.setVisibility(View.GONE);
                break;
            case R.id.tv_remote_diagnosis_report: // 远程诊断
                mReportType = "1";
                remoteAdapter = new RemoteReportAdapter(mContext, items_remote_diagnosis_report);
                lv_myreport.setAdapter(remoteAdapter);
                // Logged-in users fetch only when the remote list was never loaded; switching back
                // later reuses the cached list without a request and leaves page as it was.
                if (login_state != null && login_state.equals("1")) {
                    if (items_remote_diagnosis_report == null) {
                        request(30001);
                    }
                } else {
                    NToast.shortToast(mContext, R.string.login_tip);
                }
                btnMore.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_diagnosis_playback: // 诊断回放
                mReportType = "2";
                adapter = new MyReportAdapter(mContext, this, items_iagnosis_playback);
                lv_myreport.setAdapter(adapter);
                btnMore.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case 30001:
                String useID = PreferencesManager.getInstance(mContext).get(
                        "user_id");
                // No stored user id means no query; a null result leaves the lists unchanged in
                // onSuccess.
                if (TextUtils.isEmpty(useID)) {
                    return null;
                }
                ReportAction action = new ReportAction(mContext);
                // Asks for the current value of page, which the more button and pull-to-refresh
                // set before calling request.
                return action.queryReport(useID,page);

            default:
                // Other request codes fall through to the base fragment's handling.
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        ArrayList<DownLoadReportInfo> remoteReportList;
        switch (requestCode) {
            case 30001:
                // The refresh gesture is ended first, whether or not any data arrived.
                lv_myreport.onRefreshComplete();
                if (result != null) {
                    DownLoadReportResponse reportResponse = (DownLoadReportResponse) result;
                    remoteReportList = (ArrayList<DownLoadReportInfo>) reportResponse.getData();
                    // The first page replaces the remote list; later pages add their type-1 items
                    // to it.
                    ArrayList<DownLoadReportInfo> pageItems = getRemoteReport(remoteReportList);
                    // Page 1 or a list never loaded replaces the remote list; for example, page 2
                    // with five type-1 items appends them to what is already shown.
                    if (items_remote_diagnosis_report == null || page == 1) {
                        items_remote_diagnosis_report = pageItems;
                    } else {
                        items_remote_diagnosis_report.addAll(pageItems);
                    }
                    remoteAdapter.refreshList(items_remote_diagnosis_report);
                    // getResources needs the fragment to be attached, and the response can arrive
                    // after it has been removed.
                    if (isAdded()) {
                        tv_remote_diagnosis_report.setText(getResources().getString(R.string.mine_tv_remote_diagnosis)
                                + "(" + items_remote_diagnosis_report.size() + ")");
                    }
                }
                break;
            default:
                super.onSuccess(requestCode, result);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        if (requestCode == 30001) {
            // A failed 30001 also stops the refresh spinner before the base fragment handles the
            // failure.
            lv_myreport.onRefreshComplete();
        }
        super.onFailure(requestCode, state, result);
    }

    /**
     * Keeps only items whose type is 1, in their received order; types [1, 2, 1] give two items.
     */
    private ArrayList<DownLoadReportInfo> getRemoteReport(ArrayList<DownLoadReportInfo> list) {
        ArrayList<DownLoadReportInfo> temp = new ArrayList<>();
        for (DownLoadReportInfo item : list) {
            if (item.getType() == 1) {
                temp.add(item);
            }
        }
        return temp;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-to-refresh on the local tabs only ends the gesture, since those lists are rescanned on
        // resume.
        if (mReportType.equals("1")) {
            page = 1;
            request(30001);
        } else {
            refreshView.onRefreshComplete();
        }
    }
}
