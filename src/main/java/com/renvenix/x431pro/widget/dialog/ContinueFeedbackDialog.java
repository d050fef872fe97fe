/*
 * Dialog with one text field whose text goes to the subclass's onFeedbackConfirmed when the
 * confirm button is pressed. The constructor inflates the layout and may prefill the field.
 * showWithText then replaces that text, wires both buttons to listeners that read the field at
 * click time, and shows the dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.diag.R;

public abstract class ContinueFeedbackDialog extends BaseDialog {
    /**
     * Read by the confirm and cancel listener classes, which hold only a reference to this dialog.
     */
    public EditText inputEdit;
    private View contentView = null;

    private ContinueFeedbackDialog(Context context) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_continue_feedback, null);
        this.inputEdit = (EditText) this.contentView.findViewById(R.id.et_input);
    }

    public ContinueFeedbackDialog(Context context, String title, String msg) {
        // Must run first so inputEdit exists before the prefill below; a null or empty msg leaves
        // the field as the layout defines it.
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

    public final void setMaxLength(int maxLength) {
        // Replaces every earlier filter with this single length limit; text already in the field
        // is not cut.
        this.inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public abstract void onFeedbackConfirmed(String text);

    public final void showWithText(String text) {
        // Overwrites any text the constructor prefilled, so a caller wanting to keep it must pass
        // it again here.
        this.inputEdit.setText(text);
        setPositiveButton(R.string.btn_confirm, false, new FeedbackConfirmListener(this));
        setNegativeButton(R.string.btn_canlce, true, new FeedbackCancelListener(this));
        applyButtonBackground(2);
        show();
    }
}
