/*
 * Checks that a fault code's help page loads a URL built from the code and the vehicle's make and
 * year, and that the stub server at that URL returns help text for the code. The vehicle comes
 * from the DiagnoseManager singleton, which is filled by reflection before the page starts.
 */
package com.renvenix.x431pro.module.dataStatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.renvenix.socket.bean.CarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DtcHelpActivityTest {

    @Test
    public void theHelpPageOfAFaultCodeShowsTheServersHelpForTheCodeAndTheVehicle() throws Exception {
        CarInfo car = new CarInfo();
        car.setCarVender("BMW");
        car.setYear("2015");
        Field vehicle = DiagnoseManager.class.getDeclaredField("vehicleInfo"); // set as a diagnosis does
        vehicle.setAccessible(true);
        vehicle.set(DiagnoseManager.getInstance(), car);
        BaseActivity source = Robolectric.buildActivity(BaseActivity.class).setup().get();
        StubServer server = StubServer.startBesideApp();
        try {
            SignInSupport.configure();
            DtcHelpActivity.start(source, "P0301");
            // start only records the intent on the source activity; the test then builds the
            // activity from that intent.
            Intent intent = shadowOf(source).getNextStartedActivity();
            assertEquals(DtcHelpActivity.class.getName(), intent.getComponent().getClassName());

            DtcHelpActivity page = Robolectric.buildActivity(DtcHelpActivity.class, intent).setup().get();
            // Runs posted work so that the WebView's load has happened before its URL is read.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
            // The URL must carry faultCode=P0301 directly followed by model=BMW, plus year=2015
            // anywhere.
            assertTrue(url, url.contains("faultCode=P0301&model=BMW&") && url.contains("year=2015"));
            assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("Cylinder 1 misfire detected"));
        } finally {
            server.stop();
        }
    }
}
