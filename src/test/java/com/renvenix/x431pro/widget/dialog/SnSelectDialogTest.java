/*
 * Covers two picker dialogs. SnSelectDialog lists the two serials given to its constructor as
 * radio buttons. After the first is tapped and confirmed, onSelected gets that serial's text and
 * the dialog closes. StoreTypeDialog holds a ListView as the first child of its fl_content frame.
 * Tapping row 2 reports id 3 with the name getStoreTypeName gives for 3, and closes the dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.RadioButton;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnSelectDialogTest {

    @Test
    public void confirmReturnsTheTappedSerialAndStoreTypeReportsNameAndId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> chosen = new ArrayList<>();
        SnSelectDialog dialog = new SnSelectDialog(activity, "986990000001", "986990000002", false) {
            @Override
            public void onSelected(String selectedText) {
                chosen.add(selectedText);
            }
        };
        dialog.showWithConfirm();
        RadioButton first = (RadioButton) dialog.findViewById(R.id.btn_select_1);
        assertEquals("986990000001", first.getText().toString());
        // The radio button is checked before confirm, and button1 then returns the checked
        // button's text.
        first.performClick();
        dialog.button1.performClick();
        assertEquals("986990000001", chosen.get(0));
        assertFalse(dialog.isShowing());

        final List<String> types = new ArrayList<>();
        StoreTypeDialog typeDialog = new StoreTypeDialog(activity, new StoreTypeDialog.OnStoreTypeSelectedListener() {
            @Override
            public void onStoreTypeSelected(String typeName, int typeId) {
                types.add(typeId + ":" + typeName);
            }
        });
        typeDialog.show();
        // The list is reached as child 0 of the content frame, so a change to the dialog's layout
        // breaks this lookup.
        android.widget.ListView list = (android.widget.ListView) ((android.widget.FrameLayout) typeDialog.findViewById(R.id.fl_content)).getChildAt(0);
        // Row 2 is expected to report id 3, one above the row index, and the callback's string
        // puts the id first.
        list.performItemClick(null, 2, 2);
        assertEquals("3:" + StoreTypeDialog.getStoreTypeName(3), types.get(0));
        assertFalse(typeDialog.isShowing());
    }
}
