/*
 * Lists the installed versions of one software package for the current serial number and shows the
 * notes for the chosen version, either as an hini page in a WebView or as a plain ini title and
 * text. From this screen the user can start TPMS gun diagnosis, bind a gun, or upgrade the gun's
 * download bin. onAttach reads the arguments and onActivityCreated loads the version records,
 * sorts them and fills the adapter. It then starts a background pass that fills each version's
 * notes, and checks the gun binding before asking TpmsUpgrader for updates. The upgrader answers
 * through onResult and onMessage, which either start a bin download or run checkAndUpdate.
 * diagnoseFlag and lastRequestTime block further diagnosis starts for 10 seconds after each start.
 */
package com.renvenix.x431pro.activity.tpms.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.http.HttpException;
import com.renvenix.framework.utils.Logger;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.physics.DeviceDownloadInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.CarVersionAdapter;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseCallback;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.activity.diagnose.view.DiagnoseViewManager;
import com.renvenix.x431pro.activity.tpms.observer.ResultCallback;
import com.renvenix.x431pro.activity.tpms.upgrade.TpmsUpgrader;
import com.renvenix.x431pro.module.diagnosticCommunity.DiagnosticCommunityUtils;
import com.renvenix.x431pro.module.diagreport.SoftInfo;
import com.renvenix.x431pro.module.tpms.TpmsManager;
import com.renvenix.x431pro.module.upgrade.model.LatestPublicSoftsResponse;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.GunRecord;
import com.renvenix.x431pro.utils.db.SoftRecord;
import com.renvenix.x431pro.utils.db.manager.DbManager;
import com.renvenix.x431pro.utils.event.EventManager;
import com.renvenix.x431pro.utils.localefile.LocalizedFileLocator;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the list's item click listener and as the callback handed to both CarVersionAdapter
 * and TpmsUpgrader.
 */
@SuppressLint("HandlerLeak")
public class TpmsSoftinfoFragment extends BaseDiagnoseFragment
        implements AdapterView.OnItemClickListener, DiagnoseCallback, ResultCallback {
    /**
     * Static, so every instance shares it; isDoubleClick stores the time of the last accepted
     * press here.
     */
    private static long lastGuardTime;
    private ListView listView;
    TextView iniTitleView;
    TextView iniTextView;
    ArrayList<SoftInfo> softList;
    private String carName;
    String softPackageId;
    CarVersionAdapter adapter;
    /**
     * Version of the last clicked row, compared with the next click to detect a repeat; empty
     * means no first click is pending.
     */
    private String lastClickedVersion = "";
    /**
     * Request code for the background notes pass; doInBackground and onSuccess both switch on it.
     */
    private final int getIniFilePathRequestCode = 10007;
    /**
     * Time of the first click of a pending pair, used for the 2 second repeat window.
     */
    private long lastItemClickTime = 0L;
    /**
     * Set whenever a diagnosis is started; canRequest measures its 10 second lockout from this
     * time.
     */
    private long lastRequestTime = 0L;
    /**
     * Row whose notes are shown; it starts at 0, so the newest version is shown first.
     */
    private int selectedPosition = 0;
    private boolean iniFound = false;
    /**
     * Stays false until a diagnosis is started here, and until then canRequest never blocks.
     */
    private boolean diagnoseFlag = false;
    WebView iniWebView;
    String serialNo;
    private String areaId;
    StoragePaths fileHelper;
    /**
     * Supplies the installed version records through querySoftList.
     */
    PackageAreaKeys dbManager;
    /**
     * Ini path of the selected version; loadIniForItem rewrites it and sets it to empty when the
     * lookup throws.
     */
    String iniPath;

    /**
     * Serial of the TPMS gun, read from preferences or chosen in checkTpmsGunBinding; every
     * download version lookup is keyed by it.
     */
    private String gunSerialNo;
    Context activity;

    private TpmsUpgrader tpmsSoftManager;
    private SoftinfoEventListener eventListener;
    /**
     * Message 1 is posted on creation and whenever a new row is picked; message 0 is posted after
     * a successful background notes pass.
     */
    Handler handler = new SoftinfoHandler(this);

    public TpmsSoftinfoFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Falls back to getBundle() when no arguments were set; if both are null, carName,
        // softPackageId and areaId stay null.
        Bundle data = getArguments();
        if (data == null) {
            data = getBundle();
        }
        if (data != null) {
            // A Chinese UI reads the "carname_zh" key, and every other language reads "carname".
            String carNameKey = LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? "carname_zh" : "carname";
            carName = data.getString(carNameKey);
            softPackageId = data.getString("softpackageid");
            areaId  =  data.getString("areaId");
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tpm_softinfo, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept because startDownloadActivity builds and starts its intent on this context.
        activity = getActivity();

        resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag});
        setTitle(R.string.fragment_title_selectcarver);
        eventListener = new SoftinfoEventListener(this);
        EventManager.getInstance().register(eventListener);
        fileHelper = new StoragePaths(activity);
        dbManager = PackageAreaKeys.getInstance(mContext);
        // For area "reset" (case-insensitive) the serial comes from the "carSerialNo" preference,
        // otherwise from "serialNo"; onResume repeats this so a changed serial is picked up on
        // return.
        serialNo  = "reset".equalsIgnoreCase(areaId) ? PreferenceHelper.getInstance(getActivity()).getString("carSerialNo") : PreferenceHelper.getInstance(getActivity()).getString("serialNo");
        tpmsSoftManager = new TpmsUpgrader(mContext, this);


        // Records are keyed by serial and package id; a null or empty result leaves softList null,
        // so the adapter gets no rows.
        List<SoftRecord> records = dbManager.querySoftList(serialNo, softPackageId);
        ArrayList<SoftInfo> list = null;

        setTitle(R.string.fragment_title_selectcarver);
        initBottomView(new String[]{}, R.string.mine_tpmsgun_bind_title, R.string.downloadbin_upgrade, R.string.btn_confirm);
        if (records != null && !records.isEmpty()) {
            list = new ArrayList<SoftInfo>();
            ArrayList<SoftInfo> keptList = new ArrayList<SoftInfo>();
            for (SoftRecord record : records) {
                // Records without a soft name are skipped.
                if (StringUtils.isEmpty(record.softName)) continue;
                SoftInfo info = new SoftInfo();
                info.setVersion(record.version);
                info.setLanguage(record.language);
                list.add(info);
            }
            // A single record is kept as it is. With two or more, only the newest is kept unless
            // GDApplication.e() returns true, in which case all are kept. Example: V1.02, V1.10
            // and V1.05 sort to V1.02, V1.05, V1.10, and the reverse puts V1.10 first.
            if (list.size() > 1) {
                // Sort then reverse gives descending order of versions, compared by their numeric
                // parts.
                Collections.sort(list, new VersionComparator());
                Collections.reverse(list);
                if (GDApplication.e()) {
                    keptList.addAll(list);
                } else {
                    keptList.add(list.get(0));
                }
                list = keptList;
            }
        }
        softList = list;


        // The views are looked up on the activity, not on an inflated root, so the layout must
        // already be attached when this runs.
        listView = (ListView) getActivity().findViewById(R.id.lv_carver);
        adapter = new CarVersionAdapter(getActivity(), softList, carName, this);
        adapter.setSoftPackageId(softPackageId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        iniWebView = (WebView) getActivity().findViewById(R.id.wb_hini);
        iniWebView.getSettings().setJavaScriptEnabled(true);

        iniTextView = (TextView) getActivity().findViewById(R.id.tv_ini_text);
        iniTitleView = (TextView) getActivity().findViewById(R.id.tv_ini_title);
        iniTextView.setMovementMethod(new ScrollingMovementMethod());

        // With no versions, iniPath is not set here; loadIniForItem(0) then throws inside its try
        // and leaves iniPath empty.
        if (softList != null && !softList.isEmpty()) {
            iniPath = fileHelper.getIniFilePath(serialNo, softPackageId, softList.get(0).getVersion());
        }
        loadIniForItem(selectedPosition);

        DiagnoseManager.getInstance().reset();

        // Runs doInBackground on a worker with this code, and the result arrives in onSuccess.
        request(getIniFilePathRequestCode, false);
        handler.obtainMessage(1).sendToTarget();
        // When TpmsManager.skipGunCheck is set, neither the gun lookup nor the update check runs.
        if (TpmsManager.skipGunCheck) return;
        gunSerialNo = PreferenceHelper.getInstance(mContext).getString("TpmsGunSerialNo");
        // With no stored gun serial, the bindings in the database are searched; otherwise the
        // update check starts at once.
        if (StringUtils.isEmpty(gunSerialNo)) {
            checkTpmsGunBinding();
        } else {
            tpmsSoftManager.checkUpdate();
        }
    }


    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case getIniFilePathRequestCode:
                if (softList == null) return false;
                // The upper-cased language code is the lookup key for both the hini files and the
                // ini files.
                String language = LocaleUtils.getLanguageCode().toUpperCase(Locale.getDefault());
                for (int i = 0; i < softList.size(); i++) {
                    String iniPath = fileHelper.getIniFilePath(serialNo, softPackageId, softList.get(i).getVersion());
                    String hiniName = LocalizedFileLocator.findHiniFile(language, iniPath);
                    if (hiniName != null) {
                        softList.get(i).setHiniName(hiniName);
                    } else {
                        String iniText = LocalizedFileLocator.readIniText(language, iniPath, null);
                        String[] data = iniText.split("\n");
                        if (data.length > 1) {
                            softList.get(i).setIniTitle(data[0]);
                            softList.get(i).setIniText(iniText.replace(data[0], "    "));
                        } else {
                            softList.get(i).setIniTitle(" ");
                            softList.get(i).setIniText(iniText);
                        }
                    }
                }
                return true;
            default:
                break;
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        switch (requestCode) {
            case getIniFilePathRequestCode:
                // The result is the Boolean from doInBackground; message 0 is posted only when it
                // is true.
                boolean b = (Boolean) object;
                if (b) {
                    handler.obtainMessage(0).sendToTarget();
                }
                break;
            default:
                super.onSuccess(requestCode, object);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed here and handed to the host's goBack().
            ((BaseActivity) getActivity()).goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Clicks are ignored for 10 seconds after a diagnosis start.
        if (!canRequest()) return;

        selectedPosition = position;
        if (softList != null && softList.size() > 0) {
            adapter.setSelectedPosition(position);
            DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";

            // A second click on the same version within 2 s starts the diagnosis
            if (lastClickedVersion.equals(softList.get(position).getVersion())) {
                long currentMillis = System.currentTimeMillis();
                // A repeat within 2 seconds starts diagnosis. A slower repeat clears
                // lastClickedVersion, so the next click counts as a first click again. Example:
                // clicks at 0 and 1500 ms start diagnosis, but clicks at 0 and 2500 ms only reset
                // the pair.
                if (currentMillis - lastItemClickTime < 2000) {
                    diagnoseFlag = true;
                    lastRequestTime = currentMillis;
                    DiagnoseManager.getInstance().startDiagnose(getActivity(), "TPMSGUN_DIAG", 0);
                } else {
                    lastClickedVersion = "";
                    lastItemClickTime = currentMillis;
                }
            } else {
                // A first click on a version records it, posts message 1 and shows that version's
                // notes.
                lastItemClickTime = System.currentTimeMillis();
                lastClickedVersion = softList.get(position).getVersion();
                handler.obtainMessage(1).sendToTarget();
                loadIniForItem(position);
            }
        }
    }

    private void loadIniForItem(int position) {
        // A negative position leaves the shown notes unchanged.
        if (position < 0) return;
        // The catch covers a null softList and an out-of-range position; both leave iniPath empty.
        try {
            iniPath = fileHelper.getIniFilePath(serialNo, softPackageId, softList.get(position).getVersion());
        } catch (Exception e) {
            iniPath = "";
        }

        adapter.setSelectedPosition(selectedPosition);

        // A found hini file switches the view to the WebView; otherwise the ini title and text
        // layout is shown.
        String text = LocalizedFileLocator.findHiniFile(LocaleUtils.getLanguageCode().toUpperCase(Locale.getDefault()), iniPath);
        if (text != null) {
            iniFound = true;
            softList.get(position).setHiniName(text);
        } else {
            iniFound = false;
        }

        if (iniFound) {
            iniWebView.setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.layout_ini).setVisibility(View.GONE);
        } else {
            iniWebView.setVisibility(View.GONE);
            getActivity().findViewById(R.id.layout_ini).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The page-active flag is set true on each resume and cleared only when the fragment is
        // destroyed.
        MainActivity.setTpmsPageActive(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the listener that onActivityCreated registered, once per view lifetime.
        EventManager.getInstance().unregister(eventListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        DiagnoseViewManager.getInstance().setFloatingViewVisible(getActivity(), false);
        listView.requestFocus();
        // Reread on every resume, because the serial preference may have changed while another
        // screen was in front.
        serialNo  = "reset".equalsIgnoreCase(areaId) ? PreferenceHelper.getInstance(getActivity()).getString("carSerialNo") : PreferenceHelper.getInstance(getActivity()).getString("serialNo");
        try {
            ((BaseActivity) getActivity()).updateBottomLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MainActivity.setTpmsPageActive(true);
    }


    @Override
    public void rightBottomClickEvent(int menuId, View view) {
        super.rightBottomClickEvent(menuId, view);
        // The bottom buttons do nothing while the adapter has no selection (-1).
        if (adapter.selectedPosition == -1) return;
        switch (menuId) {
            // Menu 0 opens the bind screen only after the login check passes. Menu 1 opens the
            // download screen, or checks for an upgrade when there is no local version. Menu 2
            // starts diagnosis behind both the 1.5 second double-press guard and the 10 second
            // lockout.
            case 0:
                if (PermissionChecker.checkLogin(mContext, 1)) {
                    replaceFragment(TpmsgunBindFragment.class.getName());
                }
                break;
            case 1:
                checkAndUpdate(true, true);
                break;

            case 2:
                if (!isDoubleClick() && canRequest()) {
                    diagnoseFlag = true;
                    lastRequestTime = System.currentTimeMillis();
                    DiagnoseManager diagnoseManager = DiagnoseManager.getInstance();
                    Intent intent = new Intent();
                    intent.putExtra("diagnose_flag", "TPMSGUN_DIAG");
                    intent.putExtra("diagnose_mode", 0);
                    diagnoseManager.startDiagnoseWithIntent(intent);
                }
                break;
        }
    }

    @Override
    public final void deleteSoft(int position) {
        // The version in the message is shown as "[carName - version]"; SoftinfoDeleteTask shows
        // the dialog with it.
        String smsg = String.format(getString(R.string.dialog_content_delthissoftfile), "[" + carName + " - " + softList.get(position).getVersion() + "]");
        new SoftinfoDeleteTask(this, position).show(getActivity(), getString(R.string.dialog_title_default), smsg);
    }

    @Override
    public void experiences() {
        DiagnosticCommunityUtils.openExperiences(getActivity(), softPackageId, carName);
    }

    private void startDownloadActivity(String downloadVer, String downloadDevVer, String downloadBinPath) {
        Intent downloadBinIntent = new Intent();
        downloadBinIntent.setClass(activity, com.renvenix.x431pro.activity.tpms.DownloadBinActivity.class);
        downloadBinIntent.putExtra("DownloadBin_Ver", downloadVer);
        downloadBinIntent.putExtra("DownloadBin_Dev_Ver", downloadDevVer);
        downloadBinIntent.putExtra("DownloadBin_Path", downloadBinPath);
        activity.startActivity(downloadBinIntent);
    }


    /**
     * Checks the local download bin against the connector's version and opens the download screen when needed.
     *
     * @param startDownload open the download screen regardless of the versions
     * @param checkUpgrade  look for an upgrade when no local version exists
     */
    private void checkAndUpdate(boolean startDownload, boolean checkUpgrade) {


        String downloadVer = tpmsSoftManager.getDownloadIniVersion(gunSerialNo);
        // The connector's own bin version, read through DeviceDownloadInfo under the default
        // storage path.
        String downloadDevVer = DeviceDownloadInfo.getInstance(StoragePaths.getDefaultPath()).getDownloadVersion(gunSerialNo);
        String downloadBinPath = TpmsManager.getInstance(mContext).getDownloadBinPath(gunSerialNo);
        Logger.debug("jdoe", "\u56fa\u4ef6\u4fe1\u606f \u672c\u5730\u4e0b\u4f4d\u673a\u7248\u672cdownloadver:" + downloadVer + ",\u63a5\u5934\u4e0b\u4f4d\u673a\u7248\u672c\uff1a" + downloadDevVer + ",\u4e0b\u4f4d\u673a\u6587\u4ef6\u8def\u5f84 downloadPath:" + downloadBinPath);

        // An empty local version with checkUpgrade set runs the update check and never opens the
        // download screen. Otherwise the screen opens when startDownload is set or the local
        // version is newer than the connector's. Callers passing false twice open it only in that
        // newer case.
        if (StringUtils.isEmpty(downloadVer) && checkUpgrade) {
            tpmsSoftManager.checkUpdate();
        } else if (isUpdateNeeded(downloadVer, downloadDevVer) || startDownload) {
            startDownloadActivity(downloadVer, downloadDevVer, downloadBinPath);
        }
    }

    /**
     * Returns true when the local version is newer than the connector's version, ignoring dots and "V".
     */
    private static boolean isUpdateNeeded(String downloadVer, String downloadDevVer) {
        // Dots and "V" are removed and the remaining digits are compared as integers. Example:
        // local "V1.05" becomes 105 and device "V1.03" becomes 103, and since 105 > 103 the result
        // is true. An empty local version gives false and an empty device version gives true. Any
        // other non-digit character left over makes parseInt throw NumberFormatException.
        boolean updateNeeded = false;
        if (StringUtils.isEmpty(downloadVer)) {
            updateNeeded = false;
        } else {
            if (!TextUtils.isEmpty(downloadDevVer)) {
                downloadDevVer = downloadDevVer.replace(".", "");
                downloadVer = downloadVer.replace(".", "");
                downloadDevVer = downloadDevVer.replace("V", "");
                downloadVer = downloadVer.replace("V", "");
                int localVersion = Integer.parseInt(downloadVer.replace("V", ""));
                int deviceVersion = Integer.parseInt(downloadDevVer);
                if (localVersion <= deviceVersion) {
                    updateNeeded = false;

                } else {
                    updateNeeded = true;
                }
            } else {
                updateNeeded = true;
            }
        }
        return updateNeeded;
    }

    private void checkTpmsGunBinding() {
        String strUserId = PreferenceHelper.getInstance(mContext).getString("user_id");
        // Keeps only records whose serial passes the TPMS gun check and whose user id matches the
        // logged-in user. A selected match becomes the gun serial and is saved; if several are
        // selected, the last one wins.
        List<GunRecord> recordList = DbManager.getInstance(mContext).daoSession.gunRecordDao.loadAll();
        List<GunRecord> recordList1 = new ArrayList<GunRecord>();

        for (GunRecord gunRecord : recordList) {
            if (AppUtils.isTpmsGunSerialNo(gunRecord.serialNumber)
                    && !StringUtils.isEmpty(gunRecord.userId)
                    && gunRecord.userId.equals(strUserId)) {
                recordList1.add(gunRecord);
                if (gunRecord.isSelect) {
                    gunSerialNo = gunRecord.serialNumber;
                    PreferenceHelper.getInstance(mContext).putString("TpmsGunSerialNo", gunRecord.serialNumber);
                }
            }
        }

        // Matches with none selected fall back to the first match. With no match, a dialog offers
        // binding a gun or going back, and no update check runs.
        if (recordList1.size() > 0) {
            if (StringUtils.isEmpty(gunSerialNo)) {
                gunSerialNo = recordList1.get(0).serialNumber;
                PreferenceHelper.getInstance(mContext).putString("TpmsGunSerialNo", gunSerialNo);
            }
            tpmsSoftManager.checkUpdate();
        } else {
            String msgString = mContext.getString(R.string.needpay_tpmsgun_connector);
            ConfirmDialog dialog = new ConfirmDialog(getActivity(), getString(R.string.dialog_title_default), msgString, false, (byte) 0);
            dialog.setTitleStyle(2);
            dialog.setPositiveButton(R.string.btn_ait_binding, true, new BindFragmentClickListener(this));
            dialog.setNegativeButton(R.string.common_back, true, new NavigateClickListener(this));
            dialog.show();
        }
    }

    @Override
    public final void onResult(Object object) {
        // Only LatestPublicSoftsResponse results are handled; null and any other type are ignored.
        if (object == null) return;
        if (object instanceof LatestPublicSoftsResponse) {
            LatestPublicSoftsResponse bean = (LatestPublicSoftsResponse) object;
            List<PadSoftInfo> softInfoList = bean.getX431PadSoftList();
            if (softInfoList != null && softInfoList.size() > 0) {
                for (PadSoftInfo info : softInfoList) {
                    Logger.debug("jdoe", "\u516c\u5171\u8f6f\u4ef6\uff1a" + info.toString());

                    // Only the DOWNLOADBIN_CRT_TSGUN entry is checked. If its published version is
                    // newer than the local download version, a download starts with
                    // SoftinfoDownloadListener and the method returns before checkAndUpdate.
                    if (info.getSoftPackageID().equals("DOWNLOADBIN_CRT_TSGUN")) {
                        info.setType(2);
                        // Download the newer bin when the published version is ahead of the local one
                        if (tpmsSoftManager != null) {
                            String downloadVer = tpmsSoftManager.getDownloadIniVersion(gunSerialNo);
                            info.setMaxOldVersion(downloadVer);
                            if (StringUtils.isNewerVersion(info.getVersionNo(), downloadVer)) {
                                tpmsSoftManager.startDownload(mContext, gunSerialNo, info.getSoftPackageID(), info.getSoftName(), info.getVersionNo(), true, new SoftinfoDownloadListener(this));
                                return;
                            }
                        }
                    }
                }
            }
            // Reached when nothing newer was published or no upgrader is set; with both flags
            // false, the download screen opens only when the local bin is newer than the
            // connector's.
            checkAndUpdate(false, false);
        }
    }

    /**
     * Raw comparator. Both arguments must be SoftInfo. Versions are compared by their numeric parts.
     */
    public final class VersionComparator implements Comparator {
        @Override
        public final int compare(Object object0, Object object1) {
            SoftInfo softInfo0 = (SoftInfo) object0;
            SoftInfo softInfo1 = (SoftInfo) object1;
            return new PackageAreaKeys.VersionComparator().compare(softInfo0.getVersion(), softInfo1.getVersion());
        }
    }

    /**
     * Returns true when called again within 1.5 seconds.
     */
    private static boolean isDoubleClick() {
        // Locks on the class because the timestamp is static and shared. A rejected press does not
        // move the timestamp. Example: presses at 1000, 2000 and 2600 ms return false, true and
        // false, because 2600 is measured from 1000.
        synchronized (TpmsSoftinfoFragment.class) {
            long currentTimeMillis = System.currentTimeMillis();
            long difference = Math.abs(currentTimeMillis - lastGuardTime);
            if (difference < 1500) return true;
            lastGuardTime = currentTimeMillis;
            return false;
        }
    }

    /**
     * Always true before any diagnosis start. After one, it stays false until 10 seconds have
     * passed: with a start at 0 ms, a call at 9000 ms is refused and one at 10000 ms is allowed.
     */
    private boolean canRequest() {
        if (!diagnoseFlag) return true;
        long current = System.currentTimeMillis();
        long interval = 10 * 1000;
        long sub = Math.abs(current - lastRequestTime);
        if (sub >= interval) {
            return true;
        }
        return false;
    }

    /**
     * Package-private so helper classes can trigger the recheck; with both flags off, only a local
     * bin newer than the connector's opens the download screen.
     */
    final void refreshAfterDownload() {
        checkAndUpdate(false, false);
    }

    @Override
    public final void onMessage(String message) {
        // Rechecks the bin versions first, then shows the upgrader's message as a toast.
        checkAndUpdate(false, false);
        ToastUtils.show(mContext, message);
    }

}
