/*
 * An EditText that rebuilds its whole text through FaceProvider after a paste from the context
 * menu, then puts the cursor back. It also hands out the system clipboard, which is fetched once
 * and cached.
 */
package com.renvenix.newgolo.widget;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.renvenix.newgolo.provider.FaceProvider;

public class InputText extends EditText {
	private ClipboardManager clip;

	public InputText(Context context) {
		super(context);
	}

	public InputText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InputText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ClipboardManager getClipboard() {
		if (clip == null) {
			clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		}
		return clip;
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		switch (id) {
		case android.R.id.paste:
			super.onTextContextMenuItem(id);

			// re-render pasted text so that face codes show as images
			Editable editable = getEditableText();
			if (editable != null) {
				// The cursor position is read before setText replaces the content, and restored
				// afterwards.
				int selection = getSelectionStart();
				CharSequence span = FaceProvider.toSpannableString(getContext(), editable.toString(),
						getTextSize());
				setText(span);
				setSelection(selection);
			}

			// Returning true marks the paste as handled; other menu items fall through to the
			// default handling.
			return true;
		}
		return super.onTextContextMenuItem(id);
	}
}
