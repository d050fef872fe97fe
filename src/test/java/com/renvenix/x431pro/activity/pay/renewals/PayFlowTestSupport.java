package com.renvenix.x431pro.activity.pay.renewals;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.app.Application;
import android.content.Intent;

import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.LoginDialogBuilder;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.activity.upgrade.UpgradeManager;
import com.renvenix.x431pro.module.config.ConfigDBManager;
import com.renvenix.x431pro.module.config.action.ConfigAction;
import com.renvenix.x431pro.module.user.action.UserAction;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Collections;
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

    /** The server replacement beside the app, its URL table stored, and a new user registered and signed in. */
    public static StubServer signedIn(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = StubServer.startBesideApp();
        ConfigDBManager.getInstance(app).saveConfig(new ConfigAction(app)
                .getConfigService(server.base() + "/?action=config_service.urls", "0", "1").getData().getUrls());
        String user = name + System.currentTimeMillis();
        new UserAction(app).regist(user, "secret1", user + "@example.com", "");
        new LoginDialogBuilder(app).login(user, "secret1");
        waitFor(() -> LoginDialogBuilder.isLoggedIn(app));
        return server;
    }

    /** The main screen starts, the upgrade check of the expired serial number sets the expiry flag, and its daily reminder opens the warning. */
    static Intent remindExpired() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(UpgradeManager.class, "instance", null);
        ReflectionHelpers.setStaticField(com.renvenix.x431pro.utils.db.manager.DbManager.class, "instance", null);
        AppConfig.isExpired = false;
        StartApp.hostActivityGroups();
        Robolectric.buildActivity(MainActivity.class).setup();
        UpgradeManager manager = UpgradeManager.getInstance(app);
        manager.onSuccess(2101, manager.doInBackground(2101));
        if (!AppConfig.isExpired) {
            fail("expiry not detected");
        }
        manager.listener.onUpgradeRemind(1, "", Collections.singletonList("DEMO"));
        return shadowOf(app).getNextStartedActivity();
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
