/*
 * One single-line EditText per list element, stacked in a scrolling column. The fields list keeps
 * them in list order, so confirm can gather the current texts in that same order for onConfirm,
 * while cancel calls onCancel with nothing.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.renvenix.x431.diag.R;

import java.util.ArrayList;
import java.util.List;

/** Shows one editable field per string; confirm hands back the texts in order, cancel hands back nothing. */
public abstract class StringListDialog extends BaseDialog {
    private final List<EditText> fields = new ArrayList<EditText>();
    private final ScrollView contentView;

    public StringListDialog(Context context, String title, ArrayList list) {
        super(context);
        setTitleText(title);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // A null list yields no fields, and confirm then hands back an empty list; a null element
        // shows as an empty field and returns as "".
        if (list != null) {
            for (Object item : list) {
                EditText field = new EditText(context);
                field.setSingleLine(true);
                field.setText(item == null ? "" : item.toString());
                column.addView(field);
                fields.add(field);
            }
        }
        contentView = new ScrollView(context);
        contentView.addView(column);
        // Back-key cancel is blocked, so the buttons are the way out and the subclass always gets
        // one of its two calls.
        setCancelable(false);
        setPositiveButton(R.string.btn_confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> items = new ArrayList<String>();
                for (EditText field : fields) {
                    // Texts are returned as edited and untrimmed; e.g. an element "abc" changed to
                    // " abd" comes back as " abd".
                    items.add(field.getText().toString());
                }
                onConfirm(items);
            }
        });
        setNegativeButton(R.string.btn_canlce, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
    }

    @Override
    public View createContentView() {
        return contentView;
    }

    public abstract void onConfirm(ArrayList<String> items);

    public abstract void onCancel();
}
