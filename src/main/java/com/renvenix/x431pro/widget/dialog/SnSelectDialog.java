/*
 * A two-option dialog that lets the user pick either the title or the subtitle string and returns
 * the picked text through onSelected. The public constructor decides which string goes on which
 * radio button. The nested listener copies the checked button's text into selectedText.
 * showWithConfirm adds a confirm button whose listener delivers that text and then dismisses the
 * dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;

public abstract class SnSelectDialog extends BaseDialog {

    private View view = null;
    private RadioGroup radioGroup;
    private RadioButton option1Button;
    private RadioButton option2Button;

    private String title;
    private String subtitle;

    String selectedText;

    /**
     * Only inflates the layout. The public constructor chains here so that view exists before its
     * findViewById calls.
     */
    private SnSelectDialog(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.layout_sn_select, null);
    }

    public SnSelectDialog(Context context, String title, String subtitle, boolean isFirstLaunch) {
        this(context);
        this.title = title;
        this.subtitle = subtitle;
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new SnCheckListener());
        option1Button = (RadioButton) view.findViewById(R.id.btn_select_1);
        option2Button = (RadioButton) view.findViewById(R.id.btn_select_2);
        // In both branches selectedText starts as the second button's text, so confirming without
        // touching the radios returns it. With isFirstLaunch true that text is the title;
        // otherwise it is the subtitle.
        if (isFirstLaunch) {
            option1Button.setText(this.subtitle);
            option2Button.setText(this.title);
            selectedText = this.title;
        } else {
            option1Button.setText(this.title);
            option2Button.setText(this.subtitle);
            selectedText = this.subtitle;
        }

        setTitle(R.string.custom_diaglog_title);
    }

    @Override
    public final View createContentView() {
        return view;
    }

    public abstract void onSelected(String selectedText);

    /**
     * Wires the confirm button, which is the path to onSelected in this class, and stops a touch
     * outside the dialog from closing it.
     */
    public final void showWithConfirm() {
        setPositiveButton(R.string.btn_confirm, true, new SnConfirmListener(this));
        setCanceledOnTouchOutside(false);
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    final class SnCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public final void onCheckedChanged(RadioGroup group, int id) {
            // Reads the checked button's displayed text rather than the title fields, so the
            // result matches what the user saw.
            switch (id) {
                case R.id.btn_select_1:
                    selectedText = option1Button.getText().toString();
                    break;
                case R.id.btn_select_2:
                    selectedText = option2Button.getText().toString();
                    break;
            }
        }
    }
}
