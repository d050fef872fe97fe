/*
 * Dialog opened by LongPressTouchListener to show the hint text; it keeps its owner and supplies
 * no content view of its own, returning null.
 */
package com.renvenix.x431pro.activity.diagnose.softpurchase;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.BaseDialog;

final class HintDialog extends BaseDialog {
    final HintTouchOwner owner;
    HintDialog(final HintTouchOwner owner, final Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public View createContentView() {
        return null;
    }
}
