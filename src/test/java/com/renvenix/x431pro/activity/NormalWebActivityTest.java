/*
 * Goes through the path a caller uses to open a web page. The intent that NormalWebActivity.start
 * records on a plain source activity is replayed to build the page. The test then checks the URL
 * the WebView loaded. It checks that the page's WebViewClient takes over a .pdf link and opens
 * P_DFScanActivity with the link in its url extra. It checks that the download listener sends
 * exactly one request for the file's URL to the system DownloadManager.
 */
package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.webkit.WebView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.info.P_DFScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NormalWebActivityTest {

    @Test
    public void thePageOpensItsPdfLinksAndHandsDownloadsToTheSystem() {
        Activity source = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric only records this start; the next line takes the recorded intent.
        NormalWebActivity.start(source, "http://127.0.0.1/pages/news.html", "News");
        Intent intent = shadowOf(source).getNextStartedActivity();

        NormalWebActivity page = Robolectric.buildActivity(NormalWebActivity.class, intent).setup().get();
        // Runs the load posted during setup before the last loaded URL is read.
        ShadowLooper.idleMainLooper();
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/pages/news.html", shadowOf(web).getLastLoadedUrl());

        // A true result means the WebView does not load the link itself, because the page handles
        // it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/docs/guide.pdf"));
        Intent pdf = shadowOf(page).getNextStartedActivity();
        assertEquals(P_DFScanActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("http://127.0.0.1/docs/guide.pdf", pdf.getStringExtra("url"));

        shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1/files/log.zip", "agent",
                "attachment; filename=log.zip", "application/zip", 10);
        DownloadManager downloads = (DownloadManager) page.getSystemService(Activity.DOWNLOAD_SERVICE);
        // Exactly one request shows that the listener queued only the file it was given.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://127.0.0.1/files/log.zip", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }
}
