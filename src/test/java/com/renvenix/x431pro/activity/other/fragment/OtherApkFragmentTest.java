/*
 * Tests the Other tab of the apk edition. The grid lists installed launcher apps except one that
 * is excluded. Tapping an app starts it by its component, and the quick start item opens the
 * document the start-up configuration task put in place. Apps are registered with the shadow
 * package manager before the activity is built, so the fragment finds them when it loads its
 * items.
 */
package com.renvenix.x431pro.activity.other.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.GridView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.other.model.OtherAppItem;
import com.renvenix.x431pro.common.ConfigAsyncTask;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The Other tab of the apk edition (app.edition=apk). */
@RunWith(RobolectricTestRunner.class)
public class OtherApkFragmentTest {

    @BeforeClass
    public static void edition() {
        System.setProperty("app.edition", "apk");
    }

    @AfterClass
    public static void standardEdition() {
        System.clearProperty("app.edition");
    }

    /**
     * Idles first so the tab's fragment transaction is committed. Returns null if no fragment
     * carries this tag, which makes callers fail on first use.
     */
    private static OtherApkFragment otherTab(OtherActivity activity) {
        ShadowLooper.idleMainLooper();
        return (OtherApkFragment) activity.getFragmentManager().findFragmentByTag(OtherApkFragment.class.getName());
    }

    @Test
    public void installedLauncherAppsJoinTheGridExceptTheExcludedOnesAndStartByTheirComponent() {
        // Both apps get an ACTION_MAIN filter with the launcher category, so each resolves as a
        // launchable activity in a launcher query.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        ComponentName calculator = new ComponentName("com.android.calculator2", "com.android.calculator2.Calculator");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        for (ComponentName app : new ComponentName[] {notes, calculator}) {
            pm.addActivityIfNotPresent(app);
            pm.addIntentFilterForActivity(app, launcher);
        }

        OtherActivity activity = Robolectric.buildActivity(OtherActivity.class).setup().get();
        OtherApkFragment fragment = otherTab(activity);
        GridView grid = (GridView) fragment.getView().findViewById(R.id.gd_other_app);

        // -1 marks that the notes app has not been seen. The assertion after the loop requires it
        // to be found.
        int position = -1;
        for (int i = 0; i < fragment.appItems.size(); i++) {
            OtherAppItem item = fragment.appItems.get(i);
            // Only type 0 items carry a ResolveInfo. Other types get an empty package name, so
            // they can never match either package.
            String pkg = item.getType() == 0 ? item.getResolveInfo().activityInfo.packageName : "";
            // The calculator was registered like notes but must never appear, which shows it is
            // excluded.
            assertFalse(pkg.equals("com.android.calculator2"));
            if (pkg.equals("com.example.notes")) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        // The adapter count equals the item list's size, so an index in appItems is also the grid
        // position clicked below.
        assertEquals(fragment.appItems.size(), grid.getAdapter().getCount());
        // The click passes no view and uses the position as the id. The started intent must name
        // exactly the notes component.
        grid.performItemClick(null, position, position);
        assertEquals(notes, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void quickStartOpensTheDocumentThatTheStartPutInPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The configuration task needs the server while it writes the help documents. Its return
        // value is not checked here.
        StubServer server = StubServer.startBesideApp();
        try {
            // the start's configuration task, which also puts the shipped help documents in place
            ReflectionHelpers.callInstanceMethod(new ConfigAsyncTask(app, null), "doInBackground",
                    ReflectionHelpers.ClassParameter.from(Object[].class, new Object[0]));
        } finally {
            server.stop();
        }
        OtherActivity activity = Robolectric.buildActivity(OtherActivity.class).setup().get();
        OtherApkFragment tab = otherTab(activity);
        // A linear scan for the item labelled with the quick start string;
        // IndexOutOfBoundsException fails the test if no item has it.
        int quickStart = 0;
        while (!activity.getString(R.string.help_quick_start).equals(tab.appItems.get(quickStart).getLab())) {
            quickStart++;
        }
        ((GridView) tab.getView().findViewById(R.id.gd_other_app)).performItemClick(null, quickStart, quickStart);

        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfSearchActivity.class.getName(), pdf.getComponent().getClassName());
        // The document is read as ISO-8859-1 bytes and must contain the quick start title marker.
        assertTrue(new String(Files.readAllBytes(new File(pdf.getStringExtra("file_path")).toPath()), "ISO-8859-1").contains("(Quick Start)"));
    }
}
