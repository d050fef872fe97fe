package com.renvenix.x431pro.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class ShareActivityTest {

    private ShareActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("FilePath", "/nowhere/report.pdf").putExtra("remoteReportURL", url);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void aReportLinkGoesToTwitterWithoutTheAppThroughTheWebComposer() {
        ShareActivity activity = open("http://127.0.0.1/reports/r1.pdf");
        assertEquals(View.GONE, activity.findViewById(R.id.btn_share_wechat).getVisibility());
        activity.findViewById(R.id.btn_share_twitter).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertTrue(next.getDataString().startsWith("https://twitter.com/intent/tweet?text="));
        assertTrue(next.getDataString().endsWith("url=http%3A%2F%2F127.0.0.1%2Freports%2Fr1.pdf"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutALinkOnlyMailIsOfferedAndItSendsTheLocalFileOrNothing() {
        ShareActivity activity = open(null);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_share_qrcode).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_share_twitter).getVisibility());
        activity.sendShareEmail("a@b.example", null);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
