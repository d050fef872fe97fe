/*
 * Checks that a plate number handed back to PickUpActivity as a scan result starts
 * PickUpWebActivity. The started page must carry that plate and the store id taken from the
 * activity's store_info extra.
 */
package com.renvenix.x431pro.activity.ecology.pickup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.renvenix.x431pro.activity.ecology.workOrder.model.StoreInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickUpActivityTest {

    @Test
    public void aScannedPlateOpensTheReceptionPageOfTheStore() {
        // Parsing JSON with Gson yields a StoreInfo whose only set field is store_id, which is
        // "S1".
        Intent intent = new Intent().putExtra("store_info", new Gson().fromJson("{\"store_id\":\"S1\"}", StoreInfo.class));
        PickUpActivity activity = Robolectric.buildActivity(PickUpActivity.class, intent).setup().get();
        // Runs the tasks that setup queued on the main looper, so the activity is fully ready
        // before the result arrives.
        shadowOf(Looper.getMainLooper()).idle();

        // The result is delivered directly under the request code the activity expects from the
        // scanner, with the plate in the "result" extra.
        activity.onActivityResult(0x3021, Activity.RESULT_OK, new Intent().putExtra("result", "AB123"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PickUpWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("AB123", page.getStringExtra("plateNum"));
        assertEquals("S1", page.getStringExtra("storeId"));
    }
}
