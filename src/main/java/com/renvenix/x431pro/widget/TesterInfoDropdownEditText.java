/*
 * Drop-down text field that supplies a TesterInfoRemoveListener for each row's remove button and
 * fills itself with the entry the user picks.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Drop-down text field whose remove button uses TesterInfoRemoveListener. */
public class TesterInfoDropdownEditText extends DropdownEditText {

    public TesterInfoDropdownEditText(Context context) {
        super(context);
    }

    public TesterInfoDropdownEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View.OnClickListener createRemoveListener(DropdownAdapter adapter, DropdownAdapter.ViewHolder holder) {
        return new TesterInfoRemoveListener(adapter, holder);
    }

    @Override
    protected void onItemChosen(int position, String item) {
        setText(item);
        // setText must run first so that the index is within the new text. The index places the
        // cursor after the last character, so typing continues at the end. A null item throws
        // here.
        setSelection(item.length());
    }
}
