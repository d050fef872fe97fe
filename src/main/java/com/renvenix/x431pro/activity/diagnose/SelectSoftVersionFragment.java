/*
 * Lists the installed versions of one make and starts diagnosis with the tapped one. onAttach
 * takes the car name, package id, area and serial number from the bundle. onActivityCreated fills
 * in a missing serial number from preferences. It then loads the package store's records for that
 * serial and package, newest version first, and binds them to CarVersionAdapter. The adapter calls
 * back deleteSoft and experiences through DiagnoseCallback. A tap checks the purchase state, marks
 * the row and hands serial, package and version to DiagnoseActivity. The handler gets message 1
 * after binding and after each selection.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.CarVersionAdapter;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseCallback;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.module.diagnosticCommunity.DiagnosticCommunityUtils;
import com.renvenix.x431pro.module.diagreport.SoftInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.SoftRecord;
import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.utils.localefile.LocalizedFileLocator;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/** Lists the installed versions of the chosen make; a tap on a version starts the diagnosis. */
public class SelectSoftVersionFragment extends BaseDiagnoseFragment implements AdapterView.OnItemClickListener, DiagnoseCallback {

    /**
     * Sorted newest first. Adapter positions and the position arguments below all index this list.
     */
    public ArrayList<SoftInfo> versionList;
    public CarVersionAdapter versionAdapter;
    String softPackageId;
    String serialNo;
    StoragePaths storagePaths;
    PackageAreaKeys softwareDao;
    WebView webView;
    TextView titleText;
    TextView contentText;
    String iniInfo;
    String softwarePath;
    final Handler handler = new SoftVersionHandler(this);
    private String carName;
    private String areaId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle data = getBundle();
        if (data != null) {
            // Chinese locales read "carname_zh"; every other language reads "carname".
            carName = data.getString(LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? "carname_zh" : "carname");
            softPackageId = data.getString("softpackageid");
            areaId = data.getString("areaId");
            serialNo = data.getString("serialNum");
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_soft_version, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.fragment_title_selectcarver);
        storagePaths = new StoragePaths(getActivity());
        softwareDao = PackageAreaKeys.getInstance(getActivity());
        // For area "reset", the fallback is the "carSerialNo" preference; otherwise it is
        // "serialNo".
        if (StringUtils.isEmpty(serialNo)) {
            serialNo = "reset".equalsIgnoreCase(areaId) ? PreferenceHelper.getInstance(getActivity()).getString("carSerialNo")
                    : PreferenceHelper.getInstance(getActivity()).getString("serialNo");
        }
        // Must run after storagePaths and softwareDao are set, because loadVersions uses both.
        versionList = loadVersions();
        versionAdapter = new CarVersionAdapter(getActivity(), versionList, carName, this);
        ListView listView = (ListView) getView().findViewById(R.id.lv_carver);
        webView = (WebView) getView().findViewById(R.id.wb_hini);
        titleText = (TextView) getView().findViewById(R.id.tv_ini_title);
        contentText = (TextView) getView().findViewById(R.id.tv_ini_text);
        versionAdapter.listView = listView;
        listView.setAdapter(versionAdapter);
        listView.setOnItemClickListener(this);
        handler.obtainMessage(1).sendToTarget();
    }

    /** The installed versions, newest first. */
    final ArrayList<SoftInfo> loadVersions() {
        ArrayList<SoftInfo> list = new ArrayList<SoftInfo>();
        // A null result from the store gives an empty list.
        List<SoftRecord> records = softwareDao.querySoftList(serialNo, softPackageId);
        if (records == null) {
            return list;
        }
        // The language code, upper-cased with the default locale, picks the localized ini text and
        // html file.
        String language = LocaleUtils.getLanguageCode().toUpperCase(Locale.getDefault());
        for (SoftRecord record : records) {
            // Records without a name are skipped, so the list can be shorter than the store's
            // record list.
            if (StringUtils.isEmpty(record.softName)) continue;
            SoftInfo info = new SoftInfo();
            info.setVersion(record.version);
            info.setLanguage(record.language);
            info.setIniTitle(record.softName);
            String iniPath = storagePaths.getIniFilePath(serialNo, softPackageId, record.version);
            info.setIniText(LocalizedFileLocator.readIniText(language, iniPath, null));
            info.setHiniName(LocalizedFileLocator.findHiniFile(language, iniPath));
            list.add(info);
        }
        // For example, if isNewerVersion("V2.00", "V1.00") is true, V2.00 compares as -1 and comes
        // first. Versions where neither is newer compare as 0, and Collections.sort, being stable,
        // keeps their store order.
        Collections.sort(list, new Comparator<SoftInfo>() {
            @Override
            public int compare(SoftInfo left, SoftInfo right) {
                return StringUtils.isNewerVersion(left.getVersion(), right.getVersion()) ? -1
                        : StringUtils.isNewerVersion(right.getVersion(), left.getVersion()) ? 1 : 0;
            }
        });
        return list;
    }

    /** Type 1 is the introduction text, 2 and 3 the version's html page (disclaimer, coverage). */
    public final String getHtmlContent(int position, int type) {
        // The position must lie inside versionList, or get throws IndexOutOfBoundsException.
        SoftInfo info = versionList.get(position);
        // Type 1 always gives the ini text. Other types use the html file when it is named and
        // exists; otherwise they also fall back to the ini text, or "" when there is none.
        if (type != 1 && info.getHiniName() != null && FileUtils.fileExists(info.getHiniName())) {
            return FileUtils.readFile(info.getHiniName());
        }
        return info.getIniText() == null ? "" : info.getIniText();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores taps before the list is loaded or beyond its end.
        if (versionList == null || position >= versionList.size()) {
            return;
        }
        // The same purchase check as the make list: an unbought package goes back to the icons.
        if (2 == AppUtils.getPurchaseState(getActivity(), serialNo, softPackageId)) {
            Toast.makeText(getActivity(), R.string.did_not_purchase_this_car_software, Toast.LENGTH_SHORT).show();
            return;
        }
        versionAdapter.setSelectedPosition(position);
        handler.obtainMessage(1).sendToTarget();
        // The current diagnose path is cleared before a new diagnosis starts.
        DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
        String version = versionList.get(position).getVersion();
        DiagnoseManager.getInstance().setSoftInfo(serialNo, softPackageId);
        // Outside DiagnoseActivity, a tap only records the soft info and selection, and nothing
        // starts.
        if (getActivity() instanceof DiagnoseActivity) {
            DiagnoseActivity activity = (DiagnoseActivity) getActivity();
            activity.serialNo = serialNo;
            activity.softPackageId = softPackageId;
            activity.softVersion = version;
            activity.startDiagnoseByName(softPackageId, -1);
        }
    }

    @Override
    public final void deleteSoft(int position) {
        // For example, car name "X" and version "V1.00" put "[X - V1.00]" into the message.
        String message = String.format(getString(R.string.dialog_content_delthissoftfile), "[" + carName + " - " + versionList.get(position).getVersion() + "]");
        // Nothing is deleted here. SoftVersionDeleteCallback gets the position and acts only after
        // the dialog.
        new SoftVersionDeleteCallback(this, position).showConfirmDialog(getActivity(), getString(R.string.dialog_title_default), message);
    }

    @Override
    public void experiences() {
        DiagnosticCommunityUtils.openExperiences(getActivity(), softPackageId, carName);
    }
}
