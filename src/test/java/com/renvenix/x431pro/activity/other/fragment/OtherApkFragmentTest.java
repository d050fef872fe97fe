package com.renvenix.x431pro.activity.other.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.GridView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.other.model.OtherAppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class OtherApkFragmentTest {

    @Test
    public void installedLauncherAppsJoinTheGridExceptTheExcludedOnesAndStartByTheirComponent() {
        OtherActivity activity = Robolectric.buildActivity(OtherActivity.class).setup().get();
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        ComponentName calculator = new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        for (ComponentName app : new ComponentName[] {notes, calculator}) {
            pm.addActivityIfNotPresent(app);
            pm.addIntentFilterForActivity(app, launcher);
        }

        activity.addFragment(OtherApkFragment.class.getName(), null);
        ShadowLooper.idleMainLooper();
        OtherApkFragment fragment = (OtherApkFragment) activity.getFragmentManager()
                .findFragmentByTag(OtherApkFragment.class.getName());
        GridView grid = (GridView) fragment.getView().findViewById(R.id.gd_other_app);

        int position = -1;
        for (int i = 0; i < fragment.appItems.size(); i++) {
            OtherAppItem item = fragment.appItems.get(i);
            String pkg = item.getType() == 0 ? item.getResolveInfo().activityInfo.packageName : "";
            assertFalse(pkg.equals("com.android.calculator2"));
            if (pkg.equals("com.example.notes")) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        assertEquals(fragment.appItems.size(), grid.getAdapter().getCount());
        grid.performItemClick(null, position, position);
        assertEquals(notes, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
