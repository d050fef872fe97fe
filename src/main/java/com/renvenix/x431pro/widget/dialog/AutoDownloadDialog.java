/*
 * A radio-button dialog that chooses between two options, stored as 0 or 1 under the preference
 * key auto_download_select. The constructor inflates the layout, reads the saved value and checks
 * the matching button. The nested listener keeps selectedIndex and the preference in step on every
 * change, so the choice is saved as soon as it changes, before any confirm. Subclasses receive the
 * index through onSelected, which AutoDownloadConfirmListener calls.
 */
package com.renvenix.x431pro.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;

public abstract class AutoDownloadDialog extends BaseDialog {

    private Context context;
    private View view = null;
    private RadioGroup radioGroup;
    private RadioButton option1Button;
    private RadioButton option2Button;

    /**
     * Package-private so AutoDownloadConfirmListener can read it. It holds 0 for the first button
     * and 1 for the second.
     */
    int selectedIndex = 0;

    public AutoDownloadDialog(Context context) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.layout_select_auto_download, null);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        // The listener is attached before the check() calls below, so the initial check can
        // already run it and write the preference.
        radioGroup.setOnCheckedChangeListener(new AutoDownloadCheckListener());
        option1Button = (RadioButton) view.findViewById(R.id.btn_select_1);
        option2Button = (RadioButton) view.findViewById(R.id.btn_select_2);
        selectedIndex = PreferenceHelper.getInstance(this.context).getInt("auto_download_select",0);
        // Any stored value other than 0 selects the second button. For example, a stored 3 checks
        // btn_select_2, and if the listener runs it then stores 1.
        if (selectedIndex == 0) {
            radioGroup.check(R.id.btn_select_1);
        } else {
            radioGroup.check(R.id.btn_select_2);
        }

        setTitle(R.string.common_title_tips);
    }

    @Override
    public final View createContentView() {
        return view;
    }

    /**
     * The confirm listener calls this with the chosen index, 0 or 1, just before the dialog is
     * dismissed.
     */
    public abstract void onSelected(int index);


    @Override
    public void dismiss() {
        super.dismiss();
    }

    final class AutoDownloadCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public final void onCheckedChanged(RadioGroup group, int id) {
            // Ids other than the two buttons leave both the index and the preference unchanged.
            switch (id) {
                case R.id.btn_select_1:
                    selectedIndex = 0;
                    PreferenceHelper.getInstance(context).putInt("auto_download_select", 0);
                    break;
                case R.id.btn_select_2:
                    selectedIndex = 1;
                    PreferenceHelper.getInstance(context).putInt("auto_download_select", 1);
                    break;
            }
        }
    }
}
