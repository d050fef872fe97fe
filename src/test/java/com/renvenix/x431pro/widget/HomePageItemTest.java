/*
 * Builds one HomePageItem through its chained setters and checks the view it produces. The
 * subtitle resource must appear as the tile's text. The icon resource must be the source of the
 * image's drawable. A click on the tile must reach the listener, with the tile itself passed as
 * the view.
 */
package com.renvenix.x431pro.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HomePageItemTest {

    @Test
    public void tileShowsIconAndTextAndReportsTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<View> taps = new ArrayList<>();
        // Each setter returns the item, so icon, subtitle and listener can be chained before
        // getView builds the tile.
        HomePageItem item = new HomePageItem(activity).setIconRes(R.drawable.tools_browser_normal)
                .setSubtitle(R.string.tool_item_name_browser)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        taps.add(v);
                    }
                });
        View tile = item.getView();
        TextView text = (TextView) tile.findViewById(com.artifex.mupdflib.R.id.text);
        assertEquals(activity.getString(R.string.tool_item_name_browser), text.getText().toString());
        ImageView icon = (ImageView) tile.findViewById(R.id.icon);
        // The shadow records the resource id a drawable was created from, which lets the test
        // compare the image by its source rather than by instance.
        assertEquals(R.drawable.tools_browser_normal, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());

        tile.performClick();
        assertEquals(1, taps.size());
        // The listener gets the tile view itself, not an inner child view.
        assertEquals(tile, taps.get(0));
    }
}
