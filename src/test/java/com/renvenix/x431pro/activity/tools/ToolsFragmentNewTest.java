/*
 * Checks that on ToolsActivity, with a package named com.renvenix.sensor registered in the shadow
 * package manager, clicking the multimeter tile starts com.renvenix.multimeter.MultimeterActivity.
 * The tile helper finds the tile by its visible label, not by an id.
 */
package com.renvenix.x431pro.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ToolsFragmentNewTest {

    /**
     * Depth-first search for the first TextView whose text equals the label. From there it climbs
     * to the nearest view, itself included, that has a click listener, because the label alone may
     * not be the clickable part. Returns null when no TextView matches.
     */
    private static View tile(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            return view;
        }
        // The instanceof check in the loop condition lets leaf views fall through to null without
        // a separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tile(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theMultimeterTileStartsTheSensorApp() {
        ToolsActivity activity = Robolectric.buildActivity(ToolsActivity.class).setup().get();
        // Runs the tasks posted during setup, so the tiles exist before the search.
        ShadowLooper.idleMainLooper();
        PackageInfo sensor = new PackageInfo();
        sensor.packageName = "com.renvenix.sensor";
        // The package is registered after setup but before the click, so only the click-time check
        // sees it.
        shadowOf(activity.getPackageManager()).installPackage(sensor);

        tile(activity.getWindow().getDecorView(), activity.getString(R.string.tool_item_name_multimeter)).performClick();
        assertEquals("com.renvenix.multimeter.MultimeterActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
