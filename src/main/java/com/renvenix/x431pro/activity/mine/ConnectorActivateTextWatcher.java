/*
 * Rechecks the activation screen's serial number field on every edit. It copies the text into
 * fragment state and marks it valid only when a 12-character entry passes the format check and
 * matches a product, device or connector serial. It then updates the hint views and recomputes
 * whether the activate button is enabled.
 */
package com.renvenix.x431pro.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.InputValidator;

final class ConnectorActivateTextWatcher implements TextWatcher {
    final ConnectorActivateFragment fragment;

    ConnectorActivateTextWatcher(ConnectorActivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        fragment.inputSerialNo = fragment.serialNoEdit.getText().toString();
        // Reset before any check, so every edit, even one that shortens a valid number, leaves it
        // invalid until it is rechecked.
        fragment.serialNoValid = false;
        // Only an entry of exactly 12 characters is checked. Shorter or longer input just hides
        // the hint and info views and reports no error.
        if (fragment.inputSerialNo.length() == 12) {
            if (InputValidator.isValidSerialNo(fragment.inputSerialNo)
                    && (AppUtils.isProductSerialNo(fragment.inputSerialNo, fragment.mContext)
                            || AppUtils.isDeviceSerialNo(fragment.inputSerialNo, fragment.mContext)
                    || AppUtils.isConnectorSerialNo(fragment.inputSerialNo, fragment.mContext))) {
                fragment.serialNoValid = true;
                ConnectorActivateFragment.hideView(fragment.serialNoHintView);
                ConnectorActivateFragment.hideView(fragment.serialNoInfoView);
            } else {
                // A 12-character entry that fails the format check or matches none of the three
                // serial kinds goes to the fragment's unrecognized handling.
                fragment.onSerialNoUnrecognized();
            }
        } else {
            ConnectorActivateFragment.hideView(fragment.serialNoHintView);
            ConnectorActivateFragment.hideView(fragment.serialNoInfoView);
        }
        // Recomputed after serialNoValid is updated, whichever branch ran.
        fragment.activateButton.setEnabled(fragment.isInputComplete());
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
        // Also recomputed before the change, while inputSerialNo and serialNoValid still hold
        // values from the previous edit.
        fragment.activateButton.setEnabled(fragment.isInputComplete());
    }

    @Override
    public final void onTextChanged(CharSequence s, int start,
            int before, int count) {
    }
}
