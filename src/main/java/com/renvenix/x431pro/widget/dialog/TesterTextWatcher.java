/*
 * Limits the new-tester entry field to what VinFormatter.filter allows, rewriting the field
 * whenever filtering changes the typed text. Only onTextChanged acts; the other two callbacks are
 * empty.
 */
package com.renvenix.x431pro.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431pro.utils.VinFormatter;

final class TesterTextWatcher implements TextWatcher {
	final TesterInfoDialog.TesterAdapter adapter;
	final TesterInfoDialog.TesterAdapter.TesterViewHolder holder;

	TesterTextWatcher(TesterInfoDialog.TesterAdapter adapter,
			TesterInfoDialog.TesterAdapter.TesterViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		try {
			String filtered = VinFormatter.filter(String.valueOf(s));
			// Comparing first means setText runs only when filtering actually removed or changed
			// characters, not on every keystroke.
			if (!filtered.equals("" + s.toString())) {
				// The watcher is detached around setText so the rewrite does not call
				// onTextChanged again. The cursor then goes to the end of the filtered text; if
				// filtering shortens a 6-character entry to 5, the cursor lands at 5.
				holder.addEdit.removeTextChangedListener(this);
				holder.addEdit.setText(String.valueOf(filtered));
				holder.addEdit.setSelection(filtered.length());
				holder.addEdit.addTextChangedListener(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
