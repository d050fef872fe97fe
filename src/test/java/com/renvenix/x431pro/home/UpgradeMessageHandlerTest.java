package com.renvenix.x431pro.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renvenix.x431pro.StartApp;
import com.renvenix.x431pro.activity.HomePageActivityNew;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.NetworkUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UpgradeMessageHandlerTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StartApp.hostActivityGroups();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void onNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void onWifiTheUpgradeScreenIsPreparedBehindTheHomePage() {
        onNetwork(ConnectivityManager.TYPE_WIFI);
        UpgradeController controller = new UpgradeController(main);
        controller.handler.handleMessage(controller.handler.obtainMessage(1001));
        assertNotNull(main.getLocalActivityManager().getActivity("UpgradeActivity"));
        assertEquals(HomePageActivityNew.class, main.getLocalActivityManager().getCurrentActivity().getClass());
        assertTrue(controller.handler.hasMessages(1001));
    }

    @Test
    public void onMobileDataNothingIsDownloaded() {
        onNetwork(ConnectivityManager.TYPE_MOBILE);
        UpgradeController controller = new UpgradeController(main);
        controller.handler.handleMessage(controller.handler.obtainMessage(1001));
        assertNull(main.getLocalActivityManager().getActivity("UpgradeActivity"));
        assertTrue(controller.handler.hasMessages(1001));
    }
}
