package com.renvenix.x431pro.activity.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RepairInfoActivityTest {

    @Test
    public void theBookmarkGridOfTheEightSitesOpensTheTappedSite() {
        BaseActivity source = Robolectric.buildActivity(BaseActivity.class).setup().get();
        RepairInfoActivity.startRepairInfo(source);
        Intent intent = shadowOf(source).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());

        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) info.findViewById(R.id.repairinfo_gridview);
        RepairInfoFragment fragment = null;
        for (android.app.Fragment f : info.getFragmentManager().getFragments()) {
            fragment = f instanceof RepairInfoFragment ? (RepairInfoFragment) f : fragment;
        }
        assertEquals(8, fragment.siteCollections.size());
        assertEquals(8, grid.getAdapter().getCount());

        grid.performItemClick(null, 1, 1);
        Intent site = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(fragment.siteCollections.get(1).url, site.getDataString());
    }
}
