/*
 * Tests the checks CompanyInfoDialog runs on confirm, and its photo popup. Confirm stops at the
 * first failing field with a toast: a blank garage name first, then a phone number it rejects.
 * Once the fields pass, the dialog closes, the phone is stored in ShopInfoStore, and the report
 * callback is asked to open the input dialog with type 1. A second dialog, built after the first
 * is cancelled, must create its own photo popup rather than reuse the first one's.
 */
package com.renvenix.x431pro.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.hardware.Camera;
import android.widget.PopupWindow;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.ReportDialogHelper.ReportDialogCallback;
import com.renvenix.x431pro.utils.ShopInfoStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompanyInfoDialogTest {
    @Test
    public void confirmChecksEachFieldThenSavesAndOpensTheReportInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> opened = new ArrayList<>();
        CompanyInfoDialog dialog = new CompanyInfoDialog(activity, 0);
        // Only showInputReportDialog records anything; the other two callbacks are left empty.
        dialog.setReportListener(new ReportDialogCallback() {
            public void onSelectReportFormatBack() {
            }

            public void onReportNameEntered(String name) {
            }

            public void showInputReportDialog(int type) {
                opened.add(type);
            }
        });
        dialog.show();
        // With every field blank, the garage name fails first, and the toast is its label followed
        // by the can-not-be-empty text.
        dialog.button1.performClick();
        assertEquals(activity.getString(R.string.print_garage_name_txt) + activity.getString(R.string.content_can_not_null),
                ShadowToast.getTextOfLatestToast());

        dialog.companyNameInput.setText("Main Street Garage");
        dialog.addressLine1Input.setText("1 Main St");
        dialog.cityInput.setText("Springfield");
        dialog.provinceInput.setText("IL");
        dialog.phoneInput.setText("abc");
        dialog.button1.performClick();
        assertEquals(activity.getString(R.string.mine_bind_phone_error), ShadowToast.getTextOfLatestToast());

        dialog.phoneInput.setText("555-0100");
        // Zip code and email get values only at this step; with them set, confirm must accept the
        // whole form and close.
        dialog.zipcodeInput.setText("62701");
        dialog.emailInput.setText("shop@example.com");
        assertTrue(dialog.isShowing());
        dialog.button1.performClick();
        assertFalse(dialog.isShowing());
        // Type 1 is what the dialog passes to the report callback after a successful save.
        assertEquals(1, (int) opened.get(0));
        // Reading the phone back from the shared store shows that the confirm saved the form.
        assertEquals("555-0100", ShopInfoStore.getInstance().getValue("companyPhoneNumber"));
    }

    @Test
    public void aNewDialogsPictureOpensItsOwnPhotoPopup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        CompanyInfoDialog first = new CompanyInfoDialog(activity, 0);
        first.show();
        first.shopPhotoView.performClick();
        // The application shadow keeps the most recently shown popup window, so this is the first
        // dialog's photo popup.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.dismiss();
        // The first popup is dismissed and its dialog cancelled before the second dialog is built,
        // so a popup kept and reused would show up as the same instance below.
        first.cancel();

        CompanyInfoDialog second = new CompanyInfoDialog(activity, 0);
        second.show();
        second.shopPhotoView.performClick();
        // assertNotSame compares references, so the second dialog must have created a new popup.
        assertNotSame(popup, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        second.cancel();
    }
}
