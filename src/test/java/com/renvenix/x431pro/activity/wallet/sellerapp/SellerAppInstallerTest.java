package com.renvenix.x431pro.activity.wallet.sellerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.wallet.WalletRecommendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SellerAppInstallerTest {
    private static final String SELLER = "com.example.seller";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceHelper.getInstance(app).putString("seller_app_package", SELLER);
    }

    @Test
    public void anInstalledSellerAppIsOpened() {
        ComponentName main = new ComponentName(SELLER, SELLER + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);

        new SellerAppInstaller(app).checkAndInstall();
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void withoutTheAppAndWithoutLoginTheLoginScreenOpensAndNothingIsDownloaded() {
        WalletRecommendActivity activity = Robolectric.buildActivity(WalletRecommendActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SellerAppInstaller installer = new SellerAppInstaller(activity);
        installer.checkAndInstall();
        assertNull(installer.apiDownloader);
    }
}
