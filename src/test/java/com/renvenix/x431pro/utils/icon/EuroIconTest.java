/*
 * Checks that the first entry of EuroIcon's list is DEMO and that its name is the resolved DEMO
 * string. Its Chinese name, by contrast, is stored as the resource id in text form, not as
 * resolved text.
 */
package com.renvenix.x431pro.utils.icon;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.renvenix.x431.diag.R;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EuroIconTest {
    @Test
    public void demoEntryNamesComeFromTheBuiltResources() {
        Context ctx = RuntimeEnvironment.getApplication();
        List<HashMap<String, String>> list = EuroIcon.getLists(ctx);
        HashMap<String, String> demo = list.get(0);
        assertEquals("DEMO", demo.get("softPackageId"));
        assertEquals(ctx.getString(R.string.DEMO), demo.get("name"));
        // name_zh holds the resource number as a string, so whatever reads it has to resolve the
        // text itself.
        assertEquals(String.valueOf(R.string.DEMO_zh), demo.get("name_zh"));
    }
}
