/*
 * Draws the home page and its exit dialog with Robolectric's native graphics in a 1280 by 800
 * landscape mdpi configuration. It checks that each visible text is made of words and that each
 * window draws more than a blank. shot gathers the visible texts through texts and checks each
 * one. It then lays out and draws the root view to a bitmap, samples its colours and writes a PNG
 * under target. It returns the texts so that the caller can look for a known label.
 */
package com.renvenix.x431pro.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.StartApp;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ScreenTextsTest {

    @Test
    public void homePageAndExitDialogDrawRealWords() throws Exception {
        StartApp.hostActivityGroups();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        // The update tile's label must be among the texts drawn on the main window.
        assertTrue(shot(main.getWindow().getDecorView(), "home").contains(main.getString(R.string.home_softupdate_text)));
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The dialog opened by back on the home child has its own window, so that window's decor
        // view is drawn.
        assertTrue(shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "exit-dialog")
                .contains(main.getString(R.string.common_exit_dialog_title)));
    }

    /** Checks that each shown text is words, not a resource name, and that the window draws more than a blank. */
    private static List<String> shot(View root, String name) throws Exception {
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        for (String t : texts) {
            // A text fails if it has an underscore or no letter at all. \p{L} matches any Unicode
            // letter, and (?s) lets . match newlines, so multi-line labels are still checked. For
            // example, "home_softupdate_text" fails on the underscore and "123" fails for having
            // no letter.
            assertTrue(t, !t.contains("_") && t.matches("(?s).*\\p{L}.*"));
        }
        // A view not laid out yet reports 0 width; the fallback of 1280 by 800 equals the
        // configured size, because at mdpi one dp is one pixel.
        int w = root.getWidth() > 0 ? root.getWidth() : 1280;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        // Measuring and laying out at exactly w by h makes the drawing fill the whole bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Set<Integer> colours = new HashSet<>();
        // Samples every fourth pixel in each direction; at 1280 by 800 that is 320 times 200, or
        // 64000 samples.
        for (int y = 0; y < h; y += 4) {
            for (int x = 0; x < w; x += 4) {
                colours.add(bitmap.getPixel(x, y));
            }
        }
        // More than three distinct colours are needed, so a blank or nearly blank window fails.
        assertTrue(name, colours.size() > 3);
        // Needs a target directory under the working directory; try-with-resources closes the
        // stream even if compress throws.
        try (FileOutputStream os = new FileOutputStream("target/screen-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return texts;
    }

    private static void texts(View v, List<String> out) {
        // Hidden and gone views are skipped, and so is their whole subtree, since their children
        // are never visited.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are not collected, so blank labels cannot fail the letter check.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
