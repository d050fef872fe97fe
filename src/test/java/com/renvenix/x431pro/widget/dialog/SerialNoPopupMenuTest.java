/*
 * Checks what happens when an item in SerialNoPopupMenu is tapped. The menu shows the given
 * serials in a ListView inside its popupWindow, anchored to a view attached to the activity.
 * Tapping row 1 must pass that row's serial text to the listener and the position to the
 * onItemClickListener field. It must also dismiss the popup.
 */
package com.renvenix.x431pro.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SerialNoPopupMenuTest {

    @Test
    public void tappingAnItemClosesThePopupAndReturnsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView anchor = new TextView(activity);
        // The anchor is placed in the activity's content, so the popup has an attached view to
        // show against.
        activity.setContentView(anchor);
        final List<String> chosen = new ArrayList<>();
        final List<Integer> positions = new ArrayList<>();
        SerialNoPopupMenu menu = new SerialNoPopupMenu(activity);
        // listener and onItemClickListener are fields set directly, and one tap is expected to
        // call both.
        menu.listener = new SerialNoPopupMenu.PopupMenuListener() {
            @Override
            public void onClick(String title) {
                chosen.add(title);
            }
        };
        menu.onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                positions.add(position);
            }
        };
        menu.show(anchor, Arrays.asList("986990000001", "986990000002"));
        ListView list = (ListView) menu.popupWindow.getContentView();
        // performItemClick with a null view passes position 1 and id 1, and the menu maps that
        // position to the second serial.
        list.performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("986990000002"), chosen);
        assertEquals(Arrays.asList(1), positions);
        assertFalse(menu.popupWindow.isShowing());
    }
}
