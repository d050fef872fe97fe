package com.renvenix.x431pro.activity.testablemodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestableModelsActivityTest {

    @Test
    public void listsTheInstalledVehicleSoftware() {
        Application app = RuntimeEnvironment.getApplication();
        File vehicles = new File(StoragePaths.getVehiclesPath(app, AppUtils.getSerialNo(app)));
        new File(vehicles, "BMW").mkdirs();
        new File(vehicles, "AUDI").mkdirs();
        com.renvenix.common.config.PreferenceHelper.getInstance(app).putString("login_state", "1");
        BaseActivity source = Robolectric.buildActivity(BaseActivity.class).setup().get();

        TestableModelsActivity.open(source);
        Intent intent = shadowOf(source).getNextStartedActivity();
        assertEquals(TestableModelsActivity.class.getName(), intent.getComponent().getClassName());

        TestableModelsActivity page = Robolectric.buildActivity(TestableModelsActivity.class, intent).setup().get();
        ViewGroup container = (ViewGroup) page.findViewById(R.id.layout_fragment_contanier);
        String html = shadowOf((WebView) container.getChildAt(0)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<li>AUDI</li><li>BMW</li>"));
    }
}
