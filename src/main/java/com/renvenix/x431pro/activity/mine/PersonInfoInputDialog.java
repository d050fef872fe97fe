/*
 * Text-input dialog for PersonInformationFragment. A confirmed non-empty input is handed to the
 * fragment's static submitPersonInfo; empty input and cancelling do nothing.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.widget.dialog.InputDialog;

final class PersonInfoInputDialog extends InputDialog {

    final PersonInformationFragment fragment;

    PersonInfoInputDialog(PersonInformationFragment personInformationFragment, Context context, String title, String msg) {
        super(context, title, msg);
        this.fragment = personInformationFragment;
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onInputConfirmed(String input) {
        // TextUtils.isEmpty treats null and "" alike, so neither is submitted.
        if (!TextUtils.isEmpty(input)) {
            PersonInformationFragment.submitPersonInfo(this.fragment, input);
        }
    }
}
