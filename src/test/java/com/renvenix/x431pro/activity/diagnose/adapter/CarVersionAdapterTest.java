/*
 * Checks that CarVersionAdapter, with two versions bound in expanded mode, ties a disclaimer tap
 * to the row it was made from. The lower row is bound after the open one. The tap on the open
 * row's tab must change that tab's colour and leave the lower row's WebView alone.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.SelectSoftVersionFragment;
import com.renvenix.x431pro.module.diagreport.SoftInfo;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarVersionAdapterTest {

    /**
     * Builds one version entry; the open flag marks the row that the test treats as open.
     */
    private static SoftInfo version(String version, String text, boolean open) {
        SoftInfo info = new SoftInfo();
        info.setVersion(version);
        info.setIniText(text);
        info.setOpen(open);
        return info;
    }

    /** The open row's disclaimer tab, tapped after the list bound the row below it, shows in the open row's panel. */
    @Test
    public void aTabOfTheOpenRowLoadsIntoThatRowAfterAnotherRowIsBound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<SoftInfo> versions = new ArrayList<SoftInfo>();
        versions.add(version("V21.30", "Golf and Passat from 2010", true));
        versions.add(version("V21.10", "Golf from 2008", false));
        SelectSoftVersionFragment page = new SelectSoftVersionFragment();
        // The page and the adapter are given the same list instance.
        page.versionList = versions;
        CarVersionAdapter adapter = new CarVersionAdapter(activity, versions, "Volkswagen", page);
        adapter.expanded = true;
        ListView list = new ListView(activity);
        // Both rows are bound in order with no recycled view, so the second call is the latest
        // binding when the first row's tab is clicked.
        View open = adapter.getView(0, null, list);
        View below = adapter.getView(1, null, list);

        open.findViewById(R.id.disclaimer).performClick();

        assertEquals(AppUtils.getAttrColor(activity, R.attr.diag_module_top_button_pressed_text_color),
                ((TextView) open.findViewById(R.id.disclaimer)).getCurrentTextColor());
        // The shadow records any clearFormData call on the lower row's WebView; none may have
        // reached it.
        assertFalse(shadowOf((WebView) below.findViewById(R.id.webView)).wasClearFormDataCalled());
    }
}
