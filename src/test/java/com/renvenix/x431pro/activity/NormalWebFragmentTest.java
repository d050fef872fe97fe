/*
 * Two tests cover pages built on the shared web screen. In each, a page is created by replaying
 * the intent its static start recorded on a source activity. IRepairActivity, started with a code
 * and a vehicle number, must load a URL that carries the code. It must open PDF links in
 * P_DFScanActivity and send file downloads to the system DownloadManager, with a destination
 * ending in webCache/ and the file name. NormalWebActivity must finish when its chrome client
 * reports that the page closed its window.
 */
package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.renvenix.x431pro.activity.info.P_DFScanActivity;
import com.renvenix.x431pro.module.IRepair.IRepairActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NormalWebFragmentTest {

    @Test
    public void aPdfLinkOpensTheViewerAndAFileGoesToTheSystemDownloader() {
        // The source is a BaseActivity here, the type handed to IRepairActivity.start.
        BaseActivity source = Robolectric.buildActivity(BaseActivity.class).setup().get();
        IRepairActivity.start(source, "P0300", "LSVAB4186E2001234");
        IRepairActivity page = Robolectric.buildActivity(IRepairActivity.class, shadowOf(source).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = (WebView) page.findViewById(com.renvenix.x431.diag.R.id.webview);
        // Only the codes=P0300 part of the query is checked, so the rest of the URL can change
        // without breaking the test.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("codes=P0300"));

        // A true result means the link is handled by the page instead of loading in the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/guide/P0300.pdf"));
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(P_DFScanActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("http://127.0.0.1/guide/P0300.pdf", viewer.getStringExtra("url"));

        shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1/files/wiring.zip", "agent",
                "attachment; filename=wiring.zip", "application/zip", 10);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // Both the URL and the content disposition name the file wiring.zip, so the check holds
        // whichever of the two the page uses for the name.
        assertTrue(shadowOf(downloads.getRequest(0)).getDestination().toString().endsWith("webCache/wiring.zip"));
    }

    @Test
    public void aPageThatClosesItsWindowClosesTheScreen() {
        Activity source = Robolectric.buildActivity(Activity.class).setup().get();
        NormalWebActivity.start(source, "http://127.0.0.1/pages/news.html", "News");
        NormalWebActivity page = Robolectric.buildActivity(NormalWebActivity.class, shadowOf(source).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        WebView web = (WebView) page.findViewById(com.renvenix.x431.diag.R.id.webview);

        // onCloseWindow is the callback a WebView uses when page script asks to close its window.
        shadowOf(web).getWebChromeClient().onCloseWindow(web);
        assertTrue(page.isFinishing());
    }
}
