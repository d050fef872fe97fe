package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NormalWebActivityTest {

    @Test
    public void thePageOpensOnTheAddressGiven() {
        Activity source = Robolectric.buildActivity(Activity.class).setup().get();
        NormalWebActivity.start(source, "http://127.0.0.1/pages/news.html", "News");
        Intent intent = shadowOf(source).getNextStartedActivity();

        NormalWebActivity page = Robolectric.buildActivity(NormalWebActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1/pages/news.html", shadowOf(page.webView).getLastLoadedUrl());
    }
}
