package com.renvenix.x431pro.activity.pay.renewals;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.LoginDialogBuilder;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragmentForPro;
import com.renvenix.x431pro.activity.upgrade.UpgradeManager;
import com.renvenix.common.config.ServerConfig;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;
import com.renvenix.x431pro.module.user.action.UserAction;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** The server replacement on a fresh data folder, a registered serial number, and waiting for background answers. */
public final class PayFlowTestSupport {
    static final String SERIAL = "982690424201";

    public static StubServer startServer(File data) throws Exception {
        StubServer server = SignInSupport.startServer(data);
        SignInSupport.newUser(server, SERIAL);
        return server;
    }

    /** The server replacement beside the app, its URL table fetched by the start's configuration task, and a new user registered and signed in. */
    public static StubServer signedIn(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = StubServer.startBesideApp();
        SignInSupport.configure();
        String user = name + System.currentTimeMillis();
        new UserAction(app).regist(user, "secret1", user + "@example.com", "");
        new LoginDialogBuilder(app).login(user, "secret1");
        waitFor(() -> LoginDialogBuilder.isLoggedIn(app));
        return server;
    }

    /**
     * The signed-in user of the expired serial number leaves the main screen on Wi-Fi: its half-hourly checks prepare
     * Software Update's list, download the required AutoSearch in the version that the serial number may still have, then
     * find the server's newer one and remind. Gives the intent of the screen that the reminder opens.
     */
    static Intent remindExpired(StubServer server, File storage) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(UpgradeManager.class, "instance", null);
        SignInSupport.newDatabase();
        AppConfig.isExpired = false;
        StoragePaths.setRootDir(storage.getPath());
        ServerConfig.serverUrl = server.base() + "/";
        ServerConfig.secondaryUrl = server.base() + "/";
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StartApp.hostActivityGroups();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        waitFor(() -> main.getLocalActivityManager().getActivity("UpgradeActivity") != null
                && !((UpgradeFragmentForPro) main.getLocalActivityManager().getActivity("UpgradeActivity").getFragmentManager()
                        .findFragmentByTag(UpgradeFragmentForPro.class.getName())).listDownloaded.isEmpty());
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        waitFor(() -> "V12.00".equals(PackageAreaKeys.getInstance(app).getMaxVersion(SERIAL, "AutoSearch", "EN")));
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        Intent warning = started(ExpiredWarningActivity.class);
        if (!AppConfig.isExpired) {
            fail("expiry not detected");
        }
        return warning;
    }

    /** Waits for the app to start the screen, passing over the other intents that it started (permission requests). */
    static Intent started(Class<? extends android.app.Activity> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(screen.getName()));
        return next[0];
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps, as a user reads it, the shown button whose words are the string's. */
    public static void tap(android.app.Activity activity, int words) {
        android.view.View button = byWords(activity.getWindow().getDecorView(), activity.getString(words));
        if (button == null) {
            fail("no button reads " + activity.getString(words));
        }
        button.performClick();
    }

    private static android.view.View byWords(android.view.View v, String words) {
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (v instanceof android.widget.Button && words.contentEquals(((android.widget.Button) v).getText())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = byWords(((android.view.ViewGroup) v).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
