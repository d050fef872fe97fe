/*
 * Singleton that sends usage statistics to the server. Each report method first checks network
 * availability. It then wraps a reporter in Observable.create and subscribes on the io scheduler,
 * so the HTTP post runs off the caller's thread and the call returns at once. All reporters read
 * the one UpgradeApi held in apiClient. Without a network, the report is dropped.
 */
package com.renvenix.x431pro.home;

import com.renvenix.gmap.map.util.NetworkHelper;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.BaseTask;
import com.renvenix.x431pro.module.message.UpgradeApi;

public final class StatisticsManager extends BaseTask {
    UpgradeApi apiClient;

    private StatisticsManager() {
        super(GDApplication.getContext());
        // The field is always null on construction, so every instance creates its own UpgradeApi.
        if (this.apiClient == null) {
            this.apiClient = new UpgradeApi(context);
        }
    }

    /**
     * Package-private entry used only by InstanceHolder, so outside code goes through getInstance.
     */
    StatisticsManager(byte b) {
        this();
    }

    public static StatisticsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public final void reportTranslation(String userId, int characterNum, String langType) {
        if (NetworkHelper.isNetworkAvailable(GDApplication.getContext())) {
            io.reactivex.Observable.create(new TranslationReporter(this, userId, characterNum, langType)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
        }
    }

    public final void reportSpecialUse(String serialNo, String softPackageId) {
        if (NetworkHelper.isNetworkAvailable(GDApplication.getContext())) {
            io.reactivex.Observable.create(new SpecialUseReporter(this, serialNo, softPackageId)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
        }
    }

    public final void reportCarModelUse(String serialNo, String softPackageId, int type) {
        if (NetworkHelper.isNetworkAvailable(GDApplication.getContext())) {
            io.reactivex.Observable.create(new CarModelReporter(this, serialNo, softPackageId, type)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
        }
    }

    public final void reportMainMenuUse(String serialNo, String function) {
        if (NetworkHelper.isNetworkAvailable(GDApplication.getContext())) {
            io.reactivex.Observable.create(new MainMenuReporter(this, serialNo, function)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
        }
    }

    /**
     * The JVM initializes this holder on the first getInstance call, so the instance is created
     * lazily and only once even across threads.
     */
    static final class InstanceHolder {
        public static final StatisticsManager INSTANCE = new StatisticsManager((byte) 0);
    }
}
