/*
 * Covers the repair information screens in the standard edition. startRepairInfo leads to
 * InfoActivity with a grid of eight bookmark sites, and stored copies of those sites must not add
 * tiles. The icon menu opens help and shows a login tip on the repair information tile. With a
 * signed-in user, the first tile of the euro fragment loads a visit page from the stub server and
 * records the visit. tile and euroPage are helpers that find a clickable tile by its text and poll
 * for the web view's URL.
 */
package com.renvenix.x431pro.activity.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvenix.x431pro.activity.login.SignInSupport;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.utils.db.SiteInfo;
import com.renvenix.x431pro.utils.db.manager.DbManager;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RepairInfoActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theBookmarkGridOfTheEightSitesOpensTheTappedSite() {
        BaseActivity source = Robolectric.buildActivity(BaseActivity.class).setup().get();
        RepairInfoActivity.startRepairInfo(source);
        Intent intent = shadowOf(source).getNextStartedActivity();
        // In the standard edition the start intent targets InfoActivity.
        assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());

        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        GridView grid = (GridView) info.findViewById(R.id.repairinfo_gridview);
        RepairInfoFragment fragment = null;
        for (android.app.Fragment f : info.getFragmentManager().getFragments()) {
            // Keeps the last RepairInfoFragment found, and stays null if there is none.
            fragment = f instanceof RepairInfoFragment ? (RepairInfoFragment) f : fragment;
        }
        assertEquals(8, fragment.siteCollections.size());
        assertEquals(8, grid.getAdapter().getCount());

        // Tapping position 1 must start a view intent for that same entry's URL.
        grid.performItemClick(null, 1, 1);
        Intent site = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(fragment.siteCollections.get(1).url, site.getDataString());
    }

    @Test
    public void storedCopiesOfTheEightSitesAreNotShownTwice() {
        BaseActivity source = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Stores the serial so the rows below belong to the current user.
        PreferenceHelper.getInstance(source).putString("serialNo", "982690424200");
        for (int i = 0; i < 8; i++) {
            SiteInfo site = new SiteInfo();
            site.serialNo = "982690424200";
            // Position 1 is named after web1 and the rest after web0, so all eight rows repeat
            // built-in names. The grid must still show eight tiles, so these rows add none.
            site.name = source.getString(i == 1 ? R.string.site_name_web1 : R.string.site_name_web0);
            site.url = "http://127.0.0.1/" + i;
            DbManager.getInstance(source).daoSession.siteCollectionDao.insert(site);
        }
        RepairInfoActivity.startRepairInfo(source);
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, shadowOf(source).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(8, ((GridView) info.findViewById(R.id.repairinfo_gridview)).getAdapter().getCount());
    }

    /** The tile whose subtitle reads text: the clickable view around it. */
    private static View tile(View root, String text) {
        // Searches depth first for a TextView whose text matches, then walks up its parents to the
        // first view with a click listener. It returns null if no view in the subtree matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            return v;
        }
        // Views that are not groups skip the loop, so leaves end the recursion.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = tile(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theIconMenuOpensHelpAndKeepsTheLoginCheckOnRepairInformation() {
        RepairInfoActivity activity = Robolectric.buildActivity(RepairInfoActivity.class).setup().get();
        activity.addFragmentWithBundle(RepairInfoActivityFragment.class.getName(), null);
        // Idles the looper so the added fragment's views exist before the search.
        ShadowLooper.idleMainLooper();
        View content = activity.findViewById(android.R.id.content);

        tile(content, activity.getString(R.string.home_help_text)).performClick();
        assertEquals(InfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Without a login this tile shows the login tip toast instead of opening a page, and the
        // query-and-renew tile must still be present.
        tile(content, activity.getString(R.string.launch_repair_infomation)).performClick();
        assertEquals(activity.getString(R.string.login_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(tile(content, activity.getString(R.string.cy_query_and_renew)) != null);
    }

    private static String euroPage(RepairInfoActivity activity) throws InterruptedException {
        // Polls up to 500 times every 20 ms, about 10 seconds, idling the looper each time. It
        // returns the first URL the web view loaded, or null if none loads.
        for (int i = 0; i < 500; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    @Test
    public void theEuroDataRegistersTheVisitOfTheUsersSerialAndOpensItsPage() throws Exception {
        java.io.File data = tmp.newFolder();
        StubServer server = SignInSupport.startServer(data);
        try {
            // A signed-in serial is needed for the visit to be registered under a user.
            SignInSupport.newUser(server, "982690424200");
            RepairInfoActivity activity = Robolectric.buildActivity(RepairInfoActivity.class).setup().get();
            activity.addFragmentWithBundle(RepairInfoActivityEuroFragment.class.getName(), null);
            ShadowLooper.idleMainLooper();
            GridView grid = (GridView) activity.findViewById(R.id.gd_repair);
            grid.performItemClick(null, 0, 0);
            String page = euroPage(activity);
            // The page must come from the stub server's /reg/visit/ path, and visits.json must
            // record the serial as the user.
            assertTrue(page, page.startsWith(server.base() + "/reg/visit/"));
            assertTrue(new String(java.nio.file.Files.readAllBytes(new java.io.File(data, "visits.json").toPath()), "UTF-8").contains("\"user\":\"982690424200\""));
        } finally {
            server.stop();
            System.clearProperty(StubServer.BASE_PROPERTY);
        }
    }
}
