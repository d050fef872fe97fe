package com.renvenix.x431pro.module.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashAdManagerTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.startBesideApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void splashAdFromTheAdServiceShowsAndSkipEndsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        FrameLayout container = new FrameLayout(activity);
        TextView skip = new TextView(activity);
        skip.setId(R.id.skip_view);
        skip.setVisibility(View.INVISIBLE);
        root.addView(container);
        root.addView(skip);
        activity.setContentView(root);
        final List<Integer> messages = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> messages.add(msg.what));

        new SplashAdManager().showSplash(activity, container, skip, handler);
        for (int i = 0; i < 200 && skip.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.VISIBLE, skip.getVisibility());
        assertTrue(((ImageView) container.getChildAt(0)).getDrawable() != null);
        skip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(1011), messages.get(0));
    }
}
