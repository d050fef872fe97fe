/*
 * Shows the serial number's packages in a two-page pager: page 0 holds packages that are required
 * or have a max old version, page 1 those whose ids are in the saved selection. refreshSoftList
 * clears upgradeList and submits QueryLatestSoftsTask to one executor. Each list answer goes
 * through onSuccess or onFailure into countDown, which waits on a second executor for queryLatch
 * and passes the answer to SoftVersionChecker with the main-thread handler. updateSoftLists splits
 * upgradeList into the page lists, and showSoftLists hands them to the adapters and sets the
 * bottom buttons.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.config.ServerConfig;
import com.renvenix.common.utils.locale.LanguageConstants;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.StorageHelper;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.upgrade.adapter.UpgradeListAdapter;
import com.renvenix.x431pro.activity.upgrade.softcheck.SoftVersionChecker;
import com.renvenix.x431pro.module.upgrade.model.DivisionSoft;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.module.upgrade.model.PadSoftListResponse;
import com.renvenix.x431pro.module.upgrade.model.SoftListResponse;
import com.renvenix.x431pro.module.upgrade.model.SoftMaxVersionByName;
import com.renvenix.x431pro.module.upgrade.model.UpgradeItem;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.FileDownloader;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.utils.db.GunRecord;
import com.renvenix.x431pro.utils.db.manager.DbManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;
import com.renvenix.x431pro.widget.dialog.SerialNoPopupMenu;
import com.renvenix.x431pro.widget.dialog.SoftEditDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The software upgrade list of the connector's serial number: packages to upgrade, and the user's own vehicles. */
public class UpgradeFragmentForPro extends BaseFragment {
    /**
     * Static, so it is shared by every instance and outlives the fragment; UpgradeActivity sets it
     * to true when back is pressed.
     */
    public static boolean backPressed = false;
    /** Whether the upgrade list is the page in front; a document opened over it sets it inactive. */
    public static final UpgradeStatus upgradeStatus = new UpgradeStatus();

    /**
     * The flag is volatile so that a write on one thread is seen by readers on other threads;
     * onResume sets it true.
     */
    public static final class UpgradeStatus {
        volatile boolean active;

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    final String logTag = "UpgradeFragmentForPro";
    final Object queryLock = new Object();
    /**
     * Volatile because the countDown worker polls it on its own thread while another thread
     * assigns it.
     */
    volatile CountDownLatch queryLatch;
    boolean enableRequest2102 = false;
    boolean pageSelected = false;
    boolean extraCheckDone = false;
    int entryMode = 0;
    boolean autoSelectTab = true;
    /**
     * True from refreshSoftList until endQuery; isQueryReady requires it.
     */
    boolean querying = false;

    Activity mainActivity;
    SoftVersionChecker upgradeHelper;
    StoragePaths storagePaths;
    String serialNo;
    TextView serialNoText;
    EditText searchEdit;
    ViewPager viewPager;
    LinearLayout tabViews;
    LinearLayout emptyTipLayout;
    ExpandableListView softListView;
    ExpandableListView customListView;
    UpgradeListAdapter firstPageAdapter;
    UpgradeListAdapter secondPageAdapter;
    UpgradeListAdapter softAdapter;

    /**
     * Cleared in refreshSoftList and iterated in updateSoftLists while holding this list's own
     * lock.
     */
    final List<PadSoftInfo> upgradeList = new ArrayList<PadSoftInfo>();
    /**
     * Refers to the same list object as upgradeList.
     */
    List<PadSoftInfo> allSoftList = upgradeList;
    final List<DivisionSoft> divisionSoftList = new ArrayList<DivisionSoft>();
    /**
     * Replaced by updateSoftLists with a new list, so the adapters only see the new contents after
     * showSoftLists hands it to them.
     */
    public List<PadSoftInfo> listDownloaded = new ArrayList<PadSoftInfo>();
    List<PadSoftInfo> customSoftList = new ArrayList<PadSoftInfo>();
    /**
     * Comma-separated ids matched as ",id,": for ",12,34,", package 34 matches, but for ",1234,"
     * it does not, so the text needs a comma on both sides of each id.
     */
    String selectedSoftIds;
    boolean hasChecked;

    int selectedPosition;
    List<SoftMaxVersionByName> versionChoices = new ArrayList<SoftMaxVersionByName>();
    View anchorView;
    final List<String> menuItems = new ArrayList<String>();
    SerialNoPopupMenu popupMenu;
    String historySoftId;
    int historyPosition;

    String docPath;
    PadSoftInfo docSoft;
    int docType;
    String updatePdfPath;
    String introductionPdfPath;
    String attentionPdfPath;

    /**
     * Runs the query task; resultExecutor is a separate single thread that handles the answers one
     * after another, off the main thread.
     */
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    final ExecutorService resultExecutor = Executors.newSingleThreadExecutor();
    final LoginHelper loginHelper = new LoginHelper();
    Handler uiHandler;
    /**
     * Runs on the main looper: what 1 shows the serial number again, what 5 marks the sign-in lost
     * and forwards what 1 to uiHandler, and what 10 starts a new query.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    serialNoText.setText(serialNo);
                    break;
                case 5:
                    loginHelper.isLogin = false;
                    uiHandler.obtainMessage(1).sendToTarget();
                    break;
                case 10:
                    refreshSoftList();
                    break;
                default:
                    break;
            }
        }
    };

    /** The sign-in the download needs: downloads stop when it is lost. */
    final class LoginHelper {
        boolean isLogin;
        String token;

        /**
         * Counts as signed in only when a non-empty token is stored; a null or empty token gives
         * false.
         */
        void relogin() {
            token = PreferenceHelper.getInstance(mContext).getString("token");
            isLogin = token != null && token.length() > 0;
        }
    }

    /**
     * Only inflates and finds views; the wiring waits for onActivityCreated, where the activity
     * and context exist.
     */
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upgrade_pro, container, false);
        serialNoText = (TextView) view.findViewById(R.id.tv_upgrade_serialno);
        searchEdit = (EditText) view.findViewById(R.id.edit_upgrade_search);
        tabViews = (LinearLayout) view.findViewById(R.id.upgrade_tabs);
        emptyTipLayout = (LinearLayout) view.findViewById(R.id.upgrade_empty_tip);
        viewPager = (ViewPager) view.findViewById(R.id.upgrade_pager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mainActivity = getActivity();
        uiHandler = new UpgradeHandler(this);
        upgradeHelper = new SoftVersionChecker(getActivity(), PackageAreaKeys.getInstance(mContext));
        storagePaths = new StoragePaths(mContext);
        serialNo = AppUtils.getSerialNo(mContext);
        serialNoText.setText(serialNo);
        loginHelper.relogin();
        UpgradeMenuCallback callback = new UpgradeMenuCallback(this);
        firstPageAdapter = new UpgradeListAdapter(mContext, callback);
        secondPageAdapter = new UpgradeListAdapter(mContext, callback);
        // Refers to the second page's adapter, not to a third one.
        softAdapter = secondPageAdapter;
        softListView = new ExpandableListView(mContext);
        customListView = new ExpandableListView(mContext);
        // Each page has its own list view and adapter: page 0 shows listDownloaded, page 1
        // customSoftList.
        softListView.setAdapter(firstPageAdapter);
        customListView.setAdapter(secondPageAdapter);
        firstPageAdapter.setListView(softListView);
        secondPageAdapter.setListView(customListView);
        firstPageAdapter.setSoftList(listDownloaded);
        secondPageAdapter.setSoftList(customSoftList);
        // A fixed two-page adapter that reuses the same two list views; destroyItem removes a page
        // from the container so that instantiateItem can add it again, since a view may have only
        // one parent.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = position == 0 ? softListView : customListView;
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The loop variable is final so each tab's listener keeps its own page number: the
        // new_session tab opens page 0 and the pervious_sessions tab opens page 1.
        for (final int page : new int[]{0, 1}) {
            tabViews.findViewById(page == 0 ? R.id.new_session : R.id.pervious_sessions).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
        }
        // The tick state and the select-all button depend on the page shown, so a page change
        // restyles the tabs and recomputes them.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                upgradeHelper.setTabStyle(position, tabViews);
                new UpgradeMenuCallback(UpgradeFragmentForPro.this).onCheckChanged();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            // Filters only the adapter of the page shown; the other page keeps its previous
            // filter.
            @Override
            public void afterTextChanged(Editable text) {
                (viewPager.getCurrentItem() == 0 ? firstPageAdapter : secondPageAdapter).getFilter().filter(text);
            }
        });
        serialNoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers only the serial numbers stored in the database that are marked selected
                // and belong to the stored user id.
                List<String> serials = new ArrayList<String>();
                for (GunRecord gun : DbManager.getInstance(mContext).daoSession.serialNumberDao.getAll()) {
                    if (gun.selected && PreferenceHelper.getInstance(mContext).getString("user_id").equals(gun.userId)) {
                        serials.add(gun.serialNo);
                    }
                }
                popupMenu = new SerialNoPopupMenu(mContext);
                popupMenu.onItemClickListener = new CarModelItemClickListener(UpgradeFragmentForPro.this, serials);
                popupMenu.show(serialNoText, serials);
            }
        });
        // These four buttons map in order to types 0 to 3 in rightBottomClickEvent.
        resetBottomRightMenu(R.string.btn_customize, R.string.common_select, R.string.remind_update_button_now, R.string.refresh_txt);
        LoadingDialog.showLoadingDelegate(mContext, getString(R.string.refresh_txt));
        refreshSoftList();
    }

    @Override
    public void rightBottomClickEvent(int type, View view) {
        switch (type) {
            case 0: {
                // The packages that can be added are upgradeList minus those already chosen;
                // removeAll compares them with PadSoftInfo's equals.
                List<PadSoftInfo> canBeAdded = new ArrayList<PadSoftInfo>(upgradeList);
                canBeAdded.removeAll(customSoftList);
                new SoftEditDialog(getActivity(), customSoftList, canBeAdded, upgradeList,
                        new CarTypeSelectListener(this)).show();
                break;
            }
            case 1:
                // Toggles: when any optional package is ticked, all optional ones are unticked,
                // otherwise all are ticked.
                setAllChecked(!hasChecked);
                new UpgradeMenuCallback(this).onCheckChanged();
                break;
            case 2:
                startDownload(false);
                break;
            case 3:
                LoadingDialog.showLoadingDelegate(mContext, getString(R.string.refresh_txt));
                refreshSoftList();
                break;
            default:
                break;
        }
    }

    /**
     * Page 0 gives listDownloaded and page 1 gives customSoftList, so every action that uses it
     * follows the page shown.
     */
    private List<PadSoftInfo> currentList() {
        return viewPager.getCurrentItem() == 0 ? listDownloaded : customSoftList;
    }

    /**
     * Required packages keep their state; both adapters are refreshed because the page lists can
     * share the same package objects.
     */
    private void setAllChecked(boolean checked) {
        for (PadSoftInfo info : currentList()) {
            if (!info.isMust()) {
                info.setChecked(checked);
            }
        }
        firstPageAdapter.notifyDataSetChanged();
        secondPageAdapter.notifyDataSetChanged();
    }

    /** Works out hasChecked: whether an optional package or a division of the shown page is ticked. */
    void b() {
        hasChecked = false;
        for (PadSoftInfo info : currentList()) {
            if (info.isChecked() && !info.isMust()) {
                hasChecked = true;
            }
            if (info.isHaveDivisions() && info.getCarDivisionSoftDtoList() != null) {
                for (DivisionSoft division : info.getCarDivisionSoftDtoList()) {
                    if (division.isChecked()) {
                        hasChecked = true;
                    }
                }
            }
        }
    }

    /** Asks the servers for the serial number's packages again. */
    void refreshSoftList() {
        // Cleared under the list's lock so the clear does not overlap updateSoftLists' pass over
        // it.
        synchronized (upgradeList) {
            upgradeList.clear();
        }
        divisionSoftList.clear();
        serialNoText.setText(serialNo);
        // The saved selection is read from the "commonsoft" file in this serial number's folder
        // under the common directory.
        selectedSoftIds = StorageHelper.readTextFile(StoragePaths.getRootDir() + StoragePaths.commonDir + "/" + serialNo, "commonsoft");
        // Set before submitting, so that isQueryReady already holds when the task runs.
        querying = true;
        executor.submit(new QueryLatestSoftsTask(this));
    }

    /**
     * False for a null or empty serial number, and again once endQuery has run.
     */
    boolean isQueryReady() {
        return serialNo != null && serialNo.length() > 0 && querying;
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
            // Asks for the package list with the language, serial number, platform, the product
            // type id stored for this serial number, and the same download address passed twice.
            case 2100: {
                String language = LocaleUtils.getLanguage();
                String downloadUrl = ServerConfig.secondaryUrl + "downloadDiagSoft?";
                return upgradeHelper.requestSoftList(language, serialNo, "android",
                        PreferenceHelper.getInstance(mContext).getString("pdtTypeId" + serialNo), downloadUrl, downloadUrl);
            }
            case 2203: {
                // docType picks the name: 0 update, 1 introduction, 2 attention; with docType 1
                // and suffix X the file is "INTRODUCTION_X.pdf", and a docType outside 0 to 2
                // throws.
                String[] names = {"UPDATE_", "INTRODUCTION_", "ATTENTION_"};
                final String fileName = names[docType] + AppUtils.getLanguageSuffix() + ".pdf";
                // Creates the folder before writing into it; the file name is appended directly to
                // docPath, so docPath must end with a separator.
                new File(docPath).mkdirs();
                final DownloadCallback callback = new DownloadCallback(this);
                String url = ServerConfig.secondaryUrl + "softDoc/" + docSoft.getSoftPackageID() + "/" + docSoft.getVersionNo() + "/" + fileName;
                new FileDownloader().download(url, docPath + fileName, new FileDownloader.DownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(String filePath) {
                        callback.onSuccess(fileName, filePath);
                    }

                    @Override
                    public void onFailure() {
                        callback.onFailure(fileName, null);
                    }
                });
                // The outcome reaches DownloadCallback through the listener, so the null returned
                // here is ignored by onSuccess for 2203.
                return null;
            }
            default:
                return null;
        }
    }

    /**
     * The document request is ignored here, request 2201 closes the loading dialog, and every
     * other code is a list answer handed to countDown.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == 2203) {
            return;
        }
        if (requestCode == 2201) {
            LoadingDialog.dismissLoading(mContext);
            return;
        }
        countDown(result);
    }

    /**
     * A failed list request is still passed on, with a null result, rather than dropped.
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        if (requestCode == 2201 || requestCode == 2203) {
            LoadingDialog.dismissLoading(mContext);
            uiHandler.obtainMessage(1).sendToTarget();
            return;
        }
        countDown(null);
    }

    /**
     * Runs on resultExecutor, so answers are handed to SoftVersionChecker one at a time and in
     * arrival order.
     */
    private void countDown(final Object result) {
        resultExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The latch is set after the requests are sent: a fast answer waits for it.
                while (queryLatch == null || queryLatch.getCount() == 0) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                upgradeHelper.handleSoftListResponse(result, upgradeList, queryLatch, handler);
            }
        });
    }

    /** Splits the answered packages into the pages: those installed (or required), and the user's chosen vehicles. */
    void updateSoftLists() {
        List<PadSoftInfo> toUpgrade = new ArrayList<PadSoftInfo>();
        List<PadSoftInfo> custom = new ArrayList<PadSoftInfo>();
        synchronized (upgradeList) {
            for (PadSoftInfo info : upgradeList) {
                if (info.isMust() || (info.getMaxOldVersion() != null && info.getMaxOldVersion().length() > 0)) {
                    toUpgrade.add(info);
                }
                if (selectedSoftIds != null && selectedSoftIds.contains("," + info.getSoftPackageID() + ",")) {
                    custom.add(info);
                }
            }
        }
        // New list objects; the adapters keep the old ones until showSoftLists runs.
        listDownloaded = toUpgrade;
        customSoftList = custom;
    }

    void updateCheckState() {
        b();
    }

    void runExtraCheck() {
        extraCheckDone = true;
    }

    /**
     * Shows the requested page only when page 0 is empty: asking for page 1 while three packages
     * are on page 0 still shows page 0.
     */
    static void selectPage(UpgradeFragmentForPro fragment, int page) {
        fragment.pageSelected = true;
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.viewPager.setCurrentItem(fragment.listDownloaded.isEmpty() ? page : 0);
                }
            });
        }
    }

    /** Shows the new lists and the state of the bottom buttons. */
    static void showSoftLists(UpgradeFragmentForPro fragment) {
        // Touches adapters and views, so it has to run on the main thread.
        fragment.firstPageAdapter.setSoftList(fragment.listDownloaded);
        fragment.secondPageAdapter.setSoftList(fragment.customSoftList);
        fragment.firstPageAdapter.notifyDataSetChanged();
        fragment.secondPageAdapter.notifyDataSetChanged();
        new UpgradeMenuCallback(fragment).onCheckChanged();
        // Upgrade-now is enabled only when the page shown has packages; refresh is always enabled
        // again.
        boolean any = !fragment.currentList().isEmpty();
        fragment.resetBottomRightEnable(2, any);
        fragment.resetBottomRightEnable(3, true);
    }

    /**
     * querying is cleared before the list is applied, and nothing is posted when the fragment is
     * no longer attached to an activity.
     */
    static void endQuery(UpgradeFragmentForPro fragment) {
        fragment.querying = false;
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ApplyUpgradeListTask(fragment));
        }
    }

    static void dismissLoadingAndMenu(UpgradeFragmentForPro fragment) {
        LoadingDialog.dismissLoading(fragment.mContext);
        if (fragment.popupMenu != null) {
            fragment.popupMenu.dismiss();
        }
    }

    /** Downloads the ticked packages (all that have a newer version when automatic). */
    public void startDownload(boolean automatic) {
        // The automatic download always uses page 0's list, whichever page is shown; the copy
        // keeps later list changes out of it, and an empty result starts nothing.
        List<PadSoftInfo> source = new ArrayList<PadSoftInfo>(automatic ? listDownloaded : currentList());
        List<UpgradeItem> items = SoftVersionChecker.toUpgradeItems(source);
        if (items.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("upgradeItems", new ArrayList<UpgradeItem>(items));
        bundle.putString("serialNo", serialNo);
        DownloadFragment downloadFragment = new DownloadFragment();
        downloadFragment.setArguments(bundle);
        // The download screen replaces this fragment's container and goes on the back stack, so
        // back returns here; commitAllowingStateLoss lets it commit even after the state has been
        // saved.
        getFragmentManager().beginTransaction()
                .replace(((ViewGroup) getView().getParent()).getId(), downloadFragment, DownloadFragment.class.getName())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /** Ends a finished download: the list is asked for again so that installed packages show their new version. */
    final class DownloadFinishTask implements Runnable {
        final String name;
        final String result;

        DownloadFinishTask(String name, String result) {
            this.name = name;
            this.result = result;
        }

        /**
         * Keeps the path under the type that was asked for, then sends what 100, 101 or 102 to
         * uiHandler.
         */
        @Override
        public void run() {
            // Any docType other than 0 or 1 is stored as the attention document.
            if (docType == 0) {
                updatePdfPath = result;
            } else if (docType == 1) {
                introductionPdfPath = result;
            } else {
                attentionPdfPath = result;
            }
            uiHandler.obtainMessage(100 + docType).sendToTarget();
        }
    }

    /**
     * Marks the list as the page in front each time the fragment comes back into view.
     */
    @Override
    public void onResume() {
        super.onResume();
        upgradeStatus.setActive(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts the running tasks, which ends countDown's wait loop.
        executor.shutdownNow();
        resultExecutor.shutdownNow();
    }
}
