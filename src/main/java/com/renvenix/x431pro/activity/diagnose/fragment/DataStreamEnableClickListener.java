/*
 * Click handler for the data stream fragment. It re-enables the record, translation and sample
 * buttons in the bottom-right bar, finding each button by its label text, and then stops
 * recording.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.x431.diag.R;

final class DataStreamEnableClickListener implements View.OnClickListener {
    final DataStreamShowFragment fragment;

    DataStreamEnableClickListener(DataStreamShowFragment dataStreamShowFragment) {
        this.fragment = dataStreamShowFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.resetBottomRightEnableByText(this.fragment.getString(R.string.btn_record), true);
        this.fragment.resetBottomRightEnableByText(this.fragment.getString(R.string.btn_translation), true);
        this.fragment.resetBottomRightEnableByText(this.fragment.getString(R.string.title_sample_ds), true);
        this.fragment.resetBottomRightEnableByText(this.fragment.getString(R.string.title_select_sample_ds), true);
        // The sample-list button is only re-enabled when the fragment supports sample lists.
        // Otherwise it keeps whatever enabled state it had.
        if (this.fragment.sampleListSupported) {
            this.fragment.resetBottomRightEnableByText(this.fragment.getString(R.string.fragment_title_sample_ds), true);
        }
        // Recording stops only after the buttons are enabled again, so one click both restores the
        // bar and ends the recording.
        this.fragment.stopRecording();
    }
}
