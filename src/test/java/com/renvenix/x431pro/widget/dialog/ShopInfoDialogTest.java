/*
 * Checks ShopInfoDialog's confirm, and that a saved shop fills in the next dialog. A malformed
 * email gives the email-format toast and keeps the dialog open. A valid email closes the dialog
 * and writes the shop to ShopInfoStore. A new ShopInfoDialog then loads the city and email from
 * that saved shop.
 */
package com.renvenix.x431pro.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.setting.manager.ShopInfoManager;
import com.renvenix.x431pro.module.shop.model.ShopInfo;
import com.renvenix.x431pro.utils.ShopInfoStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopInfoDialogTest {
    /** ShopInfoStore is one object for the whole JVM, which Robolectric does not reset: blank the shop saved here. */
    @After
    public void blankTheSavedShop() {
        new ShopInfoManager(RuntimeEnvironment.getApplication()).saveShopInfo(
                PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).get("serialNo"), new ShopInfo());
    }

    @Test
    public void confirmRefusesABadEmailThenSavesTheShopForTheNextDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShopInfoDialog dialog = new ShopInfoDialog(activity, 0);
        dialog.show();
        dialog.companyNameEdit.setText("Main Street Garage");
        dialog.cityEdit.setText("Springfield");
        // Name and city are set, so the email format is the check that fails and produces this
        // toast.
        dialog.emailEdit.setText("not-an-email");
        dialog.button1.performClick();
        assertEquals(activity.getString(R.string.register_email_format), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.emailEdit.setText("shop@example.com");
        dialog.button1.performClick();
        assertFalse(dialog.isShowing());
        // Reading companyName from the shared store shows the save happened on this confirm.
        assertEquals("Main Street Garage", ShopInfoStore.getInstance().getValue("companyName"));

        // The second dialog is never shown, so its fields must already be filled when it is
        // constructed.
        ShopInfoDialog next = new ShopInfoDialog(activity, 0);
        assertEquals("Springfield", next.cityEdit.getText().toString());
        assertEquals("shop@example.com", next.emailEdit.getText().toString());
    }
}
