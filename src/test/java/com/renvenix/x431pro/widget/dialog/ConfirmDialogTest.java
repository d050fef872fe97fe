/*
 * Checks that ConfirmDialog shows its title, message and button labels, and that each button runs
 * its own listener. BaseDialog has a static int openCount; the test zeroes it by reflection before
 * the dialog opens. isAnyDialogShowing is then expected to turn true on show and false once the
 * dialog closes. The boolean passed with each button decides whether a click also closes the
 * dialog: cancel with false leaves it open, and confirm with true closes it.
 */
package com.renvenix.x431pro.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void showsTitleMessageAndButtonsAndEachButtonCallsItsListener() throws Exception {
        // setInt with a null target only works because openCount is a static int; if the field is
        // renamed, this line fails at runtime with NoSuchFieldException.
        java.lang.reflect.Field openCount = BaseDialog.class.getDeclaredField("openCount");
        openCount.setAccessible(true);
        openCount.setInt(null, 0); // other tests' screens end with their dialogs open
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        ConfirmDialog dialog = new ConfirmDialog(activity, R.string.common_title_tips, R.string.bill_input_tips, false);
        dialog.setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("confirm");
            }
        });
        dialog.setNegativeButton(R.string.cancel, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("cancel");
            }
        });
        dialog.show();
        assertEquals(activity.getString(R.string.common_title_tips), dialog.titleView.getText().toString());
        assertEquals(activity.getString(R.string.bill_input_tips), dialog.getMessageView().getText().toString());
        assertEquals(activity.getString(R.string.btn_confirm), dialog.button1.getText().toString());
        // button1 carries the positive action and button2 the negative one, as the clicks below
        // show.
        assertEquals(View.VISIBLE, dialog.button2.getVisibility());
        assertTrue(BaseDialog.isAnyDialogShowing());

        // Cancel was set with false, so its click runs the listener but leaves the dialog open.
        dialog.button2.performClick();
        assertTrue(dialog.isShowing());
        dialog.button1.performClick();
        // Two clicks are recorded, cancel then confirm; confirm was set with true, so it also
        // closes the dialog.
        assertEquals(2, clicks.size());
        assertEquals("confirm", clicks.get(1));
        assertFalse(dialog.isShowing());
        // With its only dialog closed, the shared open state must be back to none showing.
        assertFalse(BaseDialog.isAnyDialogShowing());
    }
}
