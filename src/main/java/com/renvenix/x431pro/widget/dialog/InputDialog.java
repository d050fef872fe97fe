/*
 * Abstract text-input dialog; subclasses receive entered text through onInputConfirmed or a cancel
 * through onCancelled. The constructor inflates the layout and may prefill the field, then one of
 * two show methods wires the buttons: showWithConfirmEnabled also handles the keyboard and blocks
 * outside touches, showWithSkip offers a Skip button and does neither.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.renvenix.x431.diag.R;
import com.renvenix.base.util.DeviceUtils;

public abstract class InputDialog extends BaseDialog {
    /**
     * Package-private so the listener classes in this package can read it.
     */
    EditText inputEdit;
    private View contentView = null;

    private InputDialog(Context context) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input, null);
        this.inputEdit = (EditText) this.contentView.findViewById(R.id.et_input);
    }

    public InputDialog(Context context, String title, String msg) {
        // Runs first so inputEdit exists; a null or empty msg leaves the layout's text.
        this(context);
        if (!TextUtils.isEmpty(msg)) {
            try {
                this.inputEdit.setText(msg);
                // Puts the cursor after the prefilled text, e.g. msg "abc" places it at index 3.
                this.inputEdit.setSelection(msg.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setTitleText(title);
    }

    @Override
    public final View createContentView() {
        return this.contentView;
    }

    public abstract void onInputConfirmed(String text);

    public abstract void onCancelled();

    /**
     * isPositive is handed unchanged as setPositiveButton's second argument, while the cancel
     * button always gets true.
     */
    public final void showWithConfirmEnabled(boolean isPositive) {
        setPositiveButton(R.string.btn_confirm, isPositive, new InputConfirmAndHideListener(this));
        setNegativeButton(R.string.btn_canlce, true, new InputCancelListener(this));
        setCanceledOnTouchOutside(false);
        applyButtonBackground(2);
        show();
    }

    public final void hideKeyboard() {
        // Skipped when there is no field or when DeviceUtils judges the owner activity not valid.
        if (this.inputEdit != null && DeviceUtils.isActivityValid(getOwnerActivity())) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService("input_method");
            if (imm != null) {
                // toggleSoftInput flips the keyboard's current state, so it hides the keyboard
                // only when it is showing.
                imm.toggleSoftInput(0, 0);
            }
        }
    }

    /**
     * Both buttons pass false as the second argument, and neither hides the keyboard.
     */
    public final void showWithSkip() {
        setPositiveButton(R.string.btn_confirm, false, new InputSubmitListener(this));
        setNegativeButton(R.string.skip, false, new InputSkipListener(this));
        show();
    }
}
