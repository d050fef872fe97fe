/*
 * Checks the server for newer versions of the installed diagnostic software and decides when to
 * remind the user. requestUpgrade queues request 2101. doInBackground then loads local packages,
 * resolves language and account parameters, fetches the list, marks each item newer than its local
 * version and derives the expiry status. onSuccess keeps the reply, rebuilds softList and a
 * top-ten query list, and passes that list to UpgradeChecker.Client. The single shared instance
 * also keeps a daily wake-up alarm and registers a receiver for the login_change_serialno
 * broadcast.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.framework.network.async.AsyncTaskManager;
import com.renvenix.framework.network.async.OnDataListener;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.utils.locale.LanguageConstants;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.module.config.ConfigManager;
import com.renvenix.x431pro.module.upgrade.action.UpgradeAction;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.module.upgrade.model.PadSoftListResponse;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.utils.db.SoftPackage;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * PAD自升级管理器类
 */
public class UpgradeManager implements OnDataListener {
    /**
     * getInstance creates this lazily under a class lock; volatile lets the double check see a
     * fully built object.
     */
    private static volatile UpgradeManager instance;
    private final String appId = "6021";

    private List<com.renvenix.x431pro.module.upgrade.model.PadSoftInfo> softList;
    private List<Top10Item> top10List;
    List<String> pendingNames;
   String serialNo;
   String userId;
   String token;
   String lanId;
   String defaultLanId;

    /**
     * 到期时间
     */
    String expiredDate = "";
    /**
     * Expiry state from the last check: 0 until a check returns packages, then 3 unless an item's
     * dates set 1 (free use ended) or 2 (ends within 30 days).
     */
    int status = 0;
    List<SoftPackage> localPackages = null;

    private AsyncTaskManager requestManager;
    private PreferenceHelper userConfig;
    private UpgradeAction upgradeApi;
    private PackageAreaKeys versionProvider;
    private ConfigManager configManager;

    /**
     * The first caller's context is kept for the life of the singleton, and later getInstance
     * calls ignore theirs. The alarm manager and pending intent must exist before scheduleAlarm,
     * which uses both. The receiver registered for the same action gets the alarm's broadcast.
     */
    private UpgradeManager(Context context) {
        this.context = context;
        this.context.registerReceiver(new PushReceiver(this), new IntentFilter("com.renvenix.upgrade.push"));
        // 初始化
        alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
        // a new alarm set with it replaces the pending one. Android 12 and later require the
        // mutability flag.
        alarmIntent = PendingIntent.getBroadcast(this.context, 0, new Intent("com.renvenix.upgrade.push"),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        scheduleAlarm();
        requestManager = AsyncTaskManager.getInstance(this.context);
        userConfig = PreferenceHelper.getInstance(this.context);
        upgradeApi = new UpgradeAction(this.context);
        versionProvider = PackageAreaKeys.getInstance(context);
        configManager = ConfigManager.getInstance(context);
        context.registerReceiver(new LoginChangeReceiver(this), new IntentFilter("login_change_serialno"));
    }

    public static UpgradeManager getInstance(Context context) {
        if (null == instance) {
            synchronized (UpgradeManager.class) {
                if (null == instance) {
                    instance = new UpgradeManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 根据序号返回颜色名
     */
    static String getColorName(int index) {
        // Indexes 0 to 4 map to five colour names; any other index, negative included, falls back
        // to "red", the same as 0.
        switch (index) {
        case 0:
            return "red";
        case 1:
            return "green";
        case 2:
            return "orange";
        case 3:
            return "darkred";
        case 4:
            return "blue";
        default:
            return "red";
        }
    }

    /**
     * Rebuilds softList from a reply. The list is emptied, or created on first use, before the
     * null check, so a null reply leaves an empty list; an item already in the list by equals is
     * skipped.
     */
    private synchronized void updateSoftList(Object obj) {
        if (null != softList) {
            synchronized (softList) {
                try {
                    softList.clear();
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
            }
        } else {
            softList = new ArrayList<PadSoftInfo>();
        }
        if (null == obj) {
            return;
        }
        PadSoftListResponse upgradeResponse = (PadSoftListResponse) obj;
        if (upgradeResponse.getCode() == 0) {
            List<PadSoftInfo> newerPadSoftList = upgradeResponse.getX431PadSoftList();
            if (null != newerPadSoftList && null != softList) {
                synchronized (softList) {
                    for (PadSoftInfo padSoftInfo : newerPadSoftList) {
                        if (softList.contains(padSoftInfo)) {
                            continue;
                        }
                        // Keeps only items that doInBackground marked as newer and that have a
                        // local version; an item with no local version, including "V00.00" which
                        // doInBackground blanks, is left out.
                        if (padSoftInfo.isChecked() && null != padSoftInfo.getMaxOldVersion()
                                && !TextUtils.isEmpty(padSoftInfo.getMaxOldVersion())) {
                            softList.add(padSoftInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * 1.根据到期时间判断是否有提示 2.判断是否设定的24H内不再提示
     *
     * @return 是否弹出更新提示
     */
    boolean shouldRemind() {
        boolean result = false;
        // The key carries the serial number, so each device keeps its own last reminder time. The
        // default of 0 makes daysNoTip the whole epoch time, so a first check passes every
        // interval.
        long lastPushTime = userConfig.getLong(
                "upgrade_remind_time" + serialNo, 0L);
        long currentTimeMillis = System.currentTimeMillis();
        int currentTime = Calendar.getInstance().get(Calendar.DATE);
        long daysNoTip = currentTimeMillis - lastPushTime;
        // For status 3, a reminder 25 hours old gives true on the 1st of the month, while on other
        // days more than 31 days must have passed.
        switch (status) {
        case 3:
            if (1 == currentTime) {
                // 每月1日,且间隔24小时以上
                result = daysNoTip >= remindDayMillis;
            } else {
                // 超过31天未提示
                result = daysNoTip > monthMillis;
            }
            break;
        // True when the last reminder is a week old, or when expiredDate is at most seven days
        // away and the last reminder is at least a day old. With five days left and a reminder
        // three days old, the result is true. An unparsable date leaves only the week rule.
        case 2:
            try {
                long serverDate = new SimpleDateFormat("yyyy-MM-dd").parse(expiredDate).getTime();
                long daysLeft = serverDate - currentTimeMillis;
                new StringBuilder("daysToExpire=").append(daysLeft / remindDayMillis);
                result = daysLeft <= weekMillis && daysNoTip >= remindDayMillis;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // 到期前7天内,且间隔24小时以上
            result = daysNoTip >= weekMillis || result;
            break;
        // Expired status reminds at most once per 24 hours; any other status, including 0, never
        // reminds.
        case 1:
            result = daysNoTip >= remindDayMillis;
            // 过期后每天弹出一次更新，如果过期时间没有更新
            break;
        }
        new StringBuilder("isRemind---status=").append(status).append(",daysNoTip=")
                .append(daysNoTip / remindDayMillis).append(",result=").append(result);
        return result;
    }

    public final void requestUpgrade() {
        // Code 2101 is the only code that doInBackground and onSuccess act on, and the reply comes
        // back through those callbacks on this listener.
        requestManager.request(2101, true, this);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
        case 2101:
            localPackages = versionProvider.getLocalPackages(false);
            // Must run before the request, since it sets the serialNo, userId, lanId and
            // defaultLanId used below.
            initParameters();
            PadSoftListResponse response = upgradeApi.getPadSoftList(this.userId, serialNo, lanId, defaultLanId);
            // Only a code-0 reply is returned. Any other code, or another request code, returns
            // null, which onSuccess ignores.
            if (response.getCode() == 0) {
                List<PadSoftInfo> x431PadSoftList = response.getX431PadSoftList();
                if (null != x431PadSoftList && x431PadSoftList.size() > 0) {
                    String oodVersion;
                    // Reset to 3 only when the list has entries; otherwise status keeps the
                    // previous check's value.
                    status = 3;
                    for (PadSoftInfo padSoftInfo : x431PadSoftList) {
                        final String softPackageID = padSoftInfo.getSoftPackageID();
                        final String languageID = padSoftInfo.getLanId();
                        // The local version is looked up under the item's preferred language code
                        // first and, if none is found, under its default language code.
                        String preferLanId = LocaleUtils.getLanguageCode(languageID);
                        oodVersion = versionProvider.getMaxVersion(serialNo, softPackageID, preferLanId);
                        if (TextUtils.isEmpty(oodVersion)) {
                            final String default_lan_id = LocaleUtils.getDefaultLanguageCode(languageID);
                            oodVersion = versionProvider.getMaxVersion(serialNo, softPackageID, default_lan_id);
                        }
                        // V00.00 视为无版本
                        if(!TextUtils.isEmpty(oodVersion)){
                            if(oodVersion.compareToIgnoreCase("V00.00") == 0){
                                oodVersion = "";
                            }
                        }
                        padSoftInfo.setMaxOldVersion(oodVersion);
                        // Only items that isNewerVersion reports against the local version become
                        // checked, and updateSoftList keeps only those.
                        if (StringUtils.isNewerVersion(padSoftInfo.getVersionNo(),
                                oodVersion)) {
                            padSoftInfo.setChecked(true);
                        }
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            // Each item in turn overwrites expiredDate and status, so after the
                            // loop they reflect the last item whose dates apply. An item 10 days
                            // from expiry gives 864000000 ms, below thirtyDaysMillis, so status
                            // becomes 2. Same-day dates give 0, which is not negative and so
                            // counts as status 2. An item 30 or more days away leaves status
                            // unchanged.
                            expiredDate = padSoftInfo.getFreeUseEndTime();
                            Date expiretime = df.parse(padSoftInfo.getFreeUseEndTime());
                            Date nowtime = df.parse(padSoftInfo
                                    .getServerCurrentTime());
                            if (expiretime.getTime() - nowtime.getTime() < 0) {
                                status = 1;
                                padSoftInfo.setExpired(true);
                            } else if (expiretime.getTime() - nowtime.getTime() < thirtyDaysMillis) {
                                status = 2;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Every item is given type 3, and the AutoSearch package is also marked
                        // must.
                        if (padSoftInfo.getSoftPackageID().equalsIgnoreCase("AutoSearch")) {
                            padSoftInfo.setMust(true);
                        }
                        padSoftInfo.setType(3);
                    }
                }
                return response;
            }
            break;
        default:
            break;
        }
        return null;
    }

    @Override
    public void onFailure(final int what, final int lastStatusCode, final Object obj) {
        // Failures are ignored for every request code, so softList and status stay as the previous
        // successful check left them.
        switch (what) {
        case 2101:
            break;
        default:
            break;
        }
    }

    @Override
    public void onSuccess(final int what, final Object result) {
        switch (what) {
        case 2101:
            if (null != result) {
                // AppConfig.isExpired follows status 1 from the check just finished. Both lists
                // are rebuilt before sending, and nothing is sent when the top-ten list is empty.
                latestDiagSofts = (PadSoftListResponse) result;
                AppConfig.isExpired = status == 1;
                updateSoftList(result);
                buildTop10();
                new StringBuilder("listTop10.isEmpty()---").append(top10List.isEmpty());
                if (!top10List.isEmpty()) {
                    UpgradeChecker.Client.check(top10List, new Top10Callback(this));
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * 排序后取前10个软件生成查询列表
     */
    private synchronized void buildTop10() {
        // Clears or creates top10List, sorts softList in place with SoftInfoComparator and takes
        // at most its first ten items. This runs after updateSoftList, so softList exists and
        // every item in it has a non-empty local version.
        if (top10List != null) {
            synchronized (top10List) {
                try {
                    top10List.clear();
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
            }
        } else {
            top10List = new ArrayList<Top10Item>();
        }
        Collections.sort(softList, new SoftInfoComparator(this));
        int top10Count = 0;
        for (PadSoftInfo item : softList) {
            // Every "V" is removed, so a local version "V12.34" is sent as "12.34".
            final String version = item.getMaxOldVersion().replaceAll("V", "");
            top10List.add(new Top10Item(serialNo, version, item.getLanId(), item
                    .getSoftPackageID()));
            top10Count++;

            if (top10Count >= 10) {
                break;
            }
        }
    }

    /**
     * Fixed spans in milliseconds: 31, 30, 7 and 1 days of 86400000 ms each.
     */
    final long monthMillis = 2678400000L;// 31天
    final long thirtyDaysMillis = 2592000000L;
    final long weekMillis = 604800000L;
    final long remindDayMillis = 86400000L;// 24H

    public UpgradeListener listener = null;

    /** The serial number's package list of the last check, which the expiry warning lists. */
    public PadSoftListResponse latestDiagSofts;

    Context context;

    final Handler handler = new Handler(Looper.getMainLooper());

    private final long alarmIntervalMillis = AlarmManager.INTERVAL_DAY;

    private AlarmManager alarmManager = null;

    private PendingIntent alarmIntent = null;

    void scheduleAlarm() {
        // Each call sets one alarm a day from now on the elapsed clock, which ignores wall-clock
        // changes and wakes the device.
        long nextAt = SystemClock.elapsedRealtime() + alarmIntervalMillis;
        // From API 23 the alarm may fire in Doze. From API 19 set() is inexact, so setExact is
        // used to keep the time; before 19, set() is already exact.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    nextAt, alarmIntent);
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextAt, alarmIntent);
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextAt, alarmIntent);
            }
        }
    }

    /**
     * 初始化应用启动参数
     */
    synchronized void initParameters() {
        // Chinese uses the Taiwan or Hong Kong id with the default language as fallback, and other
        // Chinese uses the mainland id for both. Every other language uses its own id with the
        // default fallback.
        if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
            if (LocaleUtils.getCountry().equalsIgnoreCase(
                    "TW")) {
                lanId = LocaleUtils.getLanId(LanguageConstants.TW);
                defaultLanId = LocaleUtils.getLanId(LanguageConstants.DEFAULT_LANGUAGE);
            } else if (LocaleUtils.getCountry().equalsIgnoreCase(
                    "HK")) {
                lanId = LocaleUtils.getLanId(LanguageConstants.HK);
                defaultLanId = LocaleUtils.getLanId(LanguageConstants.DEFAULT_LANGUAGE);
            } else {
                lanId = LocaleUtils.getLanId(LanguageConstants.CN);
                defaultLanId = lanId;
            }
        } else {
            lanId = LocaleUtils.getLanId(LocaleUtils.getLanguage());
            defaultLanId = LocaleUtils.getLanId(LanguageConstants.DEFAULT_LANGUAGE);
        }
        // Read fresh on each request, so a changed serial number or login applies to the next
        // check.
        serialNo = AppUtils.getSerialNo(context);
        userId = userConfig.getString("user_id");
        token = userConfig.getString("token");
        new StringBuilder("UpgradeManager.initParameter---lanId=").append(lanId).append(",defaultLanId=")
                .append(defaultLanId).append(",serialNo=").append(serialNo).append(",cc=").append(userId)
                .append(",token=").append(token).append(",expiredDate=").append(expiredDate);
    }
}
