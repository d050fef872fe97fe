/*
 * Checks that every entry in the six regional and common icon tables points to real resources, and
 * then checks two reset-name lookups. The entries from all tables go into one list so that one
 * loop covers them. Each entry's "icon" value must name an existing drawable. Its "name_zh" value,
 * parsed as a resource id, must give a non-empty string.
 */
package com.renvenix.x431pro.utils.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.res.Resources;

import com.renvenix.x431pro.utils.ResetHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IconTablesTest {
    @Test
    public void everyTableEntryFindsItsDrawableAndNames() {
        Context ctx = RuntimeEnvironment.getApplication();
        Resources res = ctx.getResources();
        List<HashMap<String, String>> all = new ArrayList<HashMap<String, String>>();
        all.addAll(EuroIcon.getLists(ctx));
        all.addAll(AmericaIcon.getLists(ctx));
        all.addAll(AsiaIcon.getLists(ctx));
        all.addAll(ChinaIcon.getLists(ctx));
        all.addAll(HDIcon.getLists(ctx));
        all.addAll(CommonIcon.getLists(ctx));
        for (HashMap<String, String> item : all) {
            String id = item.get("softPackageId");
            // getIdentifier returns 0 when no drawable of that name exists; the package id is
            // passed as the assertion message so a failure names the entry at fault.
            assertNotEquals(id, 0, res.getIdentifier(item.get("icon"), "drawable", ctx.getPackageName()));
            // name_zh must hold a numeric string resource id; a non-numeric value ends the test
            // with NumberFormatException, not with an assertion message.
            assertNotEquals(id, "", res.getString(Integer.parseInt(item.get("name_zh"))));
        }
        // The oil-reset code is expected to map to a readable label, while the brand code AUDI is
        // expected to come back unchanged.
        assertEquals("Oil Reset", ResetHelper.getResetName(ctx, "RESETOIL", "RESETOIL"));
        assertEquals("AUDI", ResetHelper.getResetName(ctx, "AUDI", "AUDI"));
    }
}
