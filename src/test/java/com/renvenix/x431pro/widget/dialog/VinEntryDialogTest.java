/*
 * Robolectric test of VinEntryDialog's confirm button. An anonymous subclass records each VIN
 * passed to onVinConfirmed and ignores skip and scan. A 16-character entry must leave the dialog
 * open with nothing recorded, and a 17-character entry must be reported and close the dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VinEntryDialogTest {

    @Test
    public void aVinOfTheWrongLengthIsRefusedAndAFullOneIsTaken() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> vins = new ArrayList<>();
        VinEntryDialog dialog = new VinEntryDialog(activity, "VIN") {
            @Override
            public void onVinConfirmed(String vin) {
                vins.add(vin);
            }

            @Override
            public void onSkip() {
            }

            @Override
            public void onScan() {
            }
        };
        dialog.showInput();

        // Sixteen characters, one short of the seventeen that the second attempt types.
        dialog.vinInput.setText("lsvab4186e200123");
        dialog.button1.performClick();
        assertTrue(dialog.isShowing());
        assertTrue(vins.isEmpty());

        dialog.vinInput.setText("lsvab4186e2001234");
        dialog.button1.performClick();
        // The entry was typed in lower case but must come back upper-cased, so the dialog changes
        // the case before it calls onVinConfirmed.
        assertEquals(Arrays.asList("LSVAB4186E2001234"), vins);
        assertFalse(dialog.isShowing());
    }
}
