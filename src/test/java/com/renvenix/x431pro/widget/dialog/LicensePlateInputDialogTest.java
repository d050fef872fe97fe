/*
 * Tests the plate entry flow of LicensePlateInputDialog when PlateConfirmClickListener drives its
 * confirm button. An anonymous subclass stubs out scanning and records the confirmed plates. An
 * empty field gives a toast and keeps the dialog open. A typed plate is passed to
 * onInputConfirmed, closes the dialog, and is stored in preferences under "plate_list" as a
 * serialized list.
 */
package com.renvenix.x431pro.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LicensePlateInputDialogTest {

    @Test
    public void plateInputRefusesAnEmptyFieldThenReturnsAndRemembersThePlate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> plates = new ArrayList<>();
        // startScan is overridden to do nothing, so no scan starts while the test runs.
        LicensePlateInputDialog dialog = new LicensePlateInputDialog(activity, "plate") {
            @Override
            public void startScan() {
            }

            @Override
            public void onInputConfirmed(String licenseNo) {
                plates.add(licenseNo);
            }
        };
        // Passing false means the click alone does not close the dialog; the empty-field case
        // below shows it staying open.
        dialog.setPositiveButton(R.string.btn_confirm, false, new PlateConfirmClickListener(dialog));
        dialog.show();

        dialog.button1.performClick();
        // The toast is the not_empty format string filled in with the plate-number label.
        assertEquals(activity.getString(R.string.not_empty, activity.getString(R.string.print_license_plate_number_txt)),
                ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(plates.isEmpty());

        dialog.plateEdit.setText("AB123CD");
        dialog.button1.performClick();
        assertEquals(Arrays.asList("AB123CD"), plates);
        assertFalse(dialog.isShowing());
        // The plate list is stored as one serialized string, and StringUtils.deserialize turns it
        // back into a one-item list.
        assertEquals(Arrays.asList("AB123CD"),
                StringUtils.deserialize(PreferenceHelper.getInstance(activity).get("plate_list")));
    }
}
