/*
 * Handles picks from the serial number list on the software-clearing screen. Picking a serial
 * number other than the one shown stores it, calls switchSerialNo with the fragment's UI handler
 * and code 1, shows the loading dialog, marks loading and reloads icons. Picking the shown one
 * does nothing.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.List;

final class IconItemClickListener implements AdapterView.OnItemClickListener {

    final DiagnosticSoftwareClearFragment fragment;
    final List serialNos;

    IconItemClickListener(DiagnosticSoftwareClearFragment diagnosticSoftwareClearFragment, List list) {
        this.fragment = diagnosticSoftwareClearFragment;
        this.serialNos = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Negative positions are ignored; an index past the list's end or a non-String element
        // throws and is caught below.
        if (position >= 0) {
            try {
                String serialNo = (String) this.serialNos.get(position);
                // Compared with the label text, not currentSerialNo, so a label showing the
                // default serial still counts as a different choice.
                if (!serialNo.equals(this.fragment.serialNoView.getText().toString())) {
                    this.fragment.currentSerialNo = serialNo;
                    AppUtils.switchSerialNo(serialNo, this.fragment.mContext, this.fragment.uiHandler, 1);
                    this.fragment.loadingDialog.setMessage(this.fragment.getResources().getString(R.string.caricon_loading));
                    this.fragment.loadingDialog.show();
                    this.fragment.isLoading = true;
                    this.fragment.iconLoader.reload();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
