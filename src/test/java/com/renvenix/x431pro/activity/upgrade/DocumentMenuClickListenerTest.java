/*
 * Tests the update-notes document menu of the upgrade page. With a stub server and a fresh storage
 * root, the test waits for one listed group, finds the DEMO package, and picks item 0 from its
 * document menu. A PdfSearchActivity must then open showing one bitmap page and close on Back, and
 * DEMO must not be recorded as installed. After the server stops, the same menu choice must start
 * the viewer again with the same file_path, so the notes are read from the tablet.
 */
package com.renvenix.x431pro.activity.upgrade;

import static com.renvenix.x431pro.activity.pay.renewals.PayFlowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvenix.common.config.ServerConfig;

import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.area.PackageAreaKeys;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DocumentMenuClickListenerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void updateNotesComeFromTheServerAndShowTheirPageThenOpenFromTheTablet() throws Exception {
        StubServer server = StubServer.startBesideApp();
        // page, demo and started are declared outside the try, so the part after finally can use
        // them once the server is stopped.
        UpgradeFragmentForPro page;
        PadSoftInfo demo = null;
        Intent started;
        try {
            ServerConfig.serverUrl = server.base() + "/";
            ServerConfig.secondaryUrl = server.base() + "/";
            // a tablet of its own: no packages that an earlier test installed
            StoragePaths.setRootDir(tmp.getRoot().getPath());
            SignInSupport.newUser(server, "982690424200");
            UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
            page = (UpgradeFragmentForPro) activity.getFragmentManager().findFragmentByTag(UpgradeFragmentForPro.class.getName());
            waitFor(() -> !page.querying && page.firstPageAdapter.getGroupCount() == 1);
            for (PadSoftInfo info : page.upgradeList) {
                // Keeps the last DEMO entry. demo stays null when the list has none.
                demo = "DEMO".equals(info.getSoftPackageID()) ? info : demo;
            }

            new UpgradeMenuCallback(page).onDocumentClick(demo, page.serialNoText);
            page.popupMenu.onItemClickListener.onItemClick(null, null, 0, 0);
            // Opening the notes waits on a download from the stub server, so the test polls before
            // taking the intent.
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            started = shadowOf(activity).getNextStartedActivity();
            PdfSearchActivity viewer = Robolectric.buildActivity(PdfSearchActivity.class, started).setup().get();
            List<ImageView> pages = new ArrayList<ImageView>();
            collect(viewer.getWindow().getDecorView(), pages);
            assertEquals(1, pages.size());
            // A positive intrinsic height shows that the page was decoded into a real bitmap.
            assertTrue(pages.get(0).getDrawable().getIntrinsicHeight() > 0);
            viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue(viewer.isFinishing());
            // Showing the notes must not install the package, so no DEMO version is recorded for
            // the serial.
            assertNull(PackageAreaKeys.getInstance(activity).getVersion("982690424200", "DEMO"));
        } finally {
            server.stop();
        }

        new UpgradeMenuCallback(page).onDocumentClick(demo, page.serialNoText);
        page.popupMenu.onItemClickListener.onItemClick(null, null, 0, 0);
        // The started intent is read right after the click, with no wait, and must name the same
        // file as the first opening.
        assertEquals(started.getStringExtra("file_path"), shadowOf(page.getActivity()).getNextStartedActivity().getStringExtra("file_path"));
    }

    /**
     * Recursively collects ImageViews whose drawable is a BitmapDrawable. Other ImageViews are
     * skipped, and only ViewGroups are descended into.
     */
    private static void collect(View view, List<ImageView> pages) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            pages.add((ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), pages);
            }
        }
    }
}
