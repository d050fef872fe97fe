package com.renvenix.newgolo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The spinner of a chat message that is still being sent. */
public class GoloProgress extends ProgressBar {
	public GoloProgress(Context context) {
		super(context);
	}

	public GoloProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
