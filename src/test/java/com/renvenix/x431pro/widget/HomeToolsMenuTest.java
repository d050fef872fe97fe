/*
 * Checks that HomeToolsMenu builds tool tiles from numeric ids and lays them into a container. An
 * unknown id such as 99 gives null. The tiles for ids 23 and 3 are added in that order, one child
 * view per tile. Tapping a child reports its position in the list, not the tool id that made it.
 */
package com.renvenix.x431pro.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeToolsMenuTest {
    @Test
    public void toolsMenuShowsItsItemsAndReportsTheTappedIndex() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertNull(HomeToolsMenu.createMenuItem(activity, 99));
        List<HomePageItem> items = new ArrayList<>();
        // The id 3 tile goes in second, so it ends up at child index 1 and is expected to show the
        // browser label.
        items.add(HomeToolsMenu.createMenuItem(activity, 23));
        items.add(HomeToolsMenu.createMenuItem(activity, 3));
        LinearLayout table = new LinearLayout(activity);
        final List<Integer> taps = new ArrayList<>();
        HomeToolsMenu.populateMenu(activity, items, table, new HomeToolsMenu.ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                taps.add(pos);
            }
        });

        assertEquals(2, table.getChildCount());
        TextView text = (TextView) table.getChildAt(1).findViewById(com.artifex.mupdflib.R.id.text);
        assertEquals(activity.getString(R.string.tool_item_name_browser), text.getText().toString());
        // The listener receives list position 1, not the tool id 3 that built this tile.
        table.getChildAt(1).performClick();
        assertEquals(1, taps.size());
        assertEquals(1, (int) taps.get(0));
    }
}
