package com.renvenix.newgolo.widget;

import android.app.Dialog;
import android.content.Context;

/** The menu dialog of the chat screen (pictures, files). */
public class SelectDialog extends Dialog {
	public SelectDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setWindowAnimations(int style) {
		getWindow().setWindowAnimations(style);
	}
}
