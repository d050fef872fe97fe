/*
 * Checks that a plate query in this build fails immediately with code -1, reported through
 * onFailure before queryPlate returns.
 */
package com.renvenix.x431pro.activity.CloudDiagnose;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.renvenix.x431pro.module.callback.ActionCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudPlateQueryTest {

    @Test
    public void plateLookUpIsRefusedOutsideTheDomesticBuild() {
        // The asserts follow with no waiting, so the failure must be delivered synchronously for
        // the list to be filled.
        final List<Integer> failures = new ArrayList<Integer>();
        new CloudPlateQuery(RuntimeEnvironment.getApplication()).queryPlate("LSVAA4182E2123456", new ActionCallback() {
            @Override
            public void onSuccess(Bundle data) {
            }

            @Override
            public void onFailure(int code) {
                failures.add(code);
            }
        });
        // Exactly one callback, and it must be the failure carrying -1.
        assertEquals(1, failures.size());
        assertEquals(-1, failures.get(0).intValue());
    }
}
